/*
 * Turns Android layout resource ids and view tag strings into data binding objects for this
 * package's layouts. When a root view is bound, getDataBinder looks up the resource id in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a local index from 1 to 50. It then checks that the view's tag
 * names that same layout and constructs the matching binding class. getLayoutId goes the other
 * way, from a tag string to a resource id through InnerLayoutIdLookup, and convertBrIdToString
 * turns a BR id into its field name through InnerBrLookup. All shared state is static and filled
 * by static initializers, so it is in place before any method reads it, and the methods only read
 * it.
 */
package com.elvator.chat.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.ActivityPreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBindingImpl;
import com.elvator.chat.sdk.databinding.StarActChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqListBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarActWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarChatItemReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchCopyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInAiResultBindingImpl;
import com.elvator.chat.sdk.databinding.StarInChatReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarInMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarInServiceBindingImpl;
import com.elvator.chat.sdk.databinding.StarItMsgCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemAiFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemAutoFlowBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemChatFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCusBtnMenuBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemLanguageBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTab3BindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTabBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRichBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutFormBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgAutomateFlowBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgListBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceLeftBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceRightBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarMsgSpeechLikeBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMoreOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopSwitchLanguageBindingImpl;
import com.elvator.chat.sdk.databinding.StarPreviewTopbarBindingImpl;
import com.elvator.chat.sdk.databinding.StarSystemMessageLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewImageloadBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewSelectTextOperateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields; every method reads only static, read-only tables, so any two instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local indexes run from 1 to 50, one per layout, and serve only as switch labels in
   * getDataBinder. They start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must stay free to mean that the layout is not one of these. Each value must be unique, since
   * two constants with the same number would be duplicate case labels and fail to compile.
   */
  private static final int LAYOUT_ACTIVITYNPREVIEWLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 3;

  private static final int LAYOUT_STARACTCHAT = 4;

  private static final int LAYOUT_STARACTFAQDETAILS = 5;

  private static final int LAYOUT_STARACTFAQLIST = 6;

  private static final int LAYOUT_STARACTFAQSEARCH = 7;

  private static final int LAYOUT_STARACTWEB = 8;

  private static final int LAYOUT_STARCHATITEMREPLY = 9;

  private static final int LAYOUT_STARFAQITEMSEARCH = 10;

  private static final int LAYOUT_STARFAQITEMSEARCHCOPY = 11;

  private static final int LAYOUT_STARINAIRESULT = 12;

  private static final int LAYOUT_STARINCHATREPLY = 13;

  private static final int LAYOUT_STARINFAQSEARCH = 14;

  private static final int LAYOUT_STARINMSGWEB = 15;

  private static final int LAYOUT_STARINSERVICE = 16;

  private static final int LAYOUT_STARITMSGCOMMENT = 17;

  private static final int LAYOUT_STARITEMAIFAQ = 18;

  private static final int LAYOUT_STARITEMAUTOFLOW = 19;

  private static final int LAYOUT_STARITEMCHAT = 20;

  private static final int LAYOUT_STARITEMCHATFAQ = 21;

  private static final int LAYOUT_STARITEMCOMMENTGLOSSARY = 22;

  private static final int LAYOUT_STARITEMCUSBTNMENU = 23;

  private static final int LAYOUT_STARITEMFAQ = 24;

  private static final int LAYOUT_STARITEMLANGUAGE = 25;

  private static final int LAYOUT_STARITEMMSGSERVICECOMMENT = 26;

  private static final int LAYOUT_STARITEMMSGTAB = 27;

  private static final int LAYOUT_STARITEMMSGTAB3 = 28;

  private static final int LAYOUT_STARITEMMSGTXT = 29;

  private static final int LAYOUT_STARITEMRICH = 30;

  private static final int LAYOUT_STARITEMROBOTSPEECH = 31;

  private static final int LAYOUT_STARLAYOUTFORM = 32;

  private static final int LAYOUT_STARLAYOUTMSGAUTOMATEFLOW = 33;

  private static final int LAYOUT_STARLAYOUTMSGLIST = 34;

  private static final int LAYOUT_STARLAYOUTMSGROBOT = 35;

  private static final int LAYOUT_STARLAYOUTMSGROBOTSPEECH = 36;

  private static final int LAYOUT_STARLAYOUTMSGSERVICELEFT = 37;

  private static final int LAYOUT_STARLAYOUTMSGSERVICERIGHT = 38;

  private static final int LAYOUT_STARLAYOUTMSGWEB = 39;

  private static final int LAYOUT_STARMSGSPEECHLIKE = 40;

  private static final int LAYOUT_STARPOPCOMMENT = 41;

  private static final int LAYOUT_STARPOPMOREOPERATION = 42;

  private static final int LAYOUT_STARPOPMSGLOOCK = 43;

  private static final int LAYOUT_STARPOPMSGLOOKDETAILS = 44;

  private static final int LAYOUT_STARPOPOPERATION = 45;

  private static final int LAYOUT_STARPOPSWITCHLANGUAGE = 46;

  private static final int LAYOUT_STARPREVIEWTOPBAR = 47;

  private static final int LAYOUT_STARSYSTEMMESSAGELAYOUT = 48;

  private static final int LAYOUT_STARVIEWIMAGELOAD = 49;

  private static final int LAYOUT_STARVIEWSELECTTEXTOPERATE = 50;

  /**
   * Keyed by the R.layout resource id, with the local index above as the value. The capacity of 50
   * equals the number of entries put in the static block below, so filling it needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Runs once during class initialization, before any getDataBinder call can read the table. The
    // order of the puts does not matter, because SparseIntArray keeps its keys sorted for binary
    // search. Every layout listed here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; if a case is missing, the switch is left and the method returns null
    // for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_npreview_layout, LAYOUT_ACTIVITYNPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_layout, LAYOUT_ACTIVITYPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_chat, LAYOUT_STARACTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_details, LAYOUT_STARACTFAQDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_list, LAYOUT_STARACTFAQLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_search, LAYOUT_STARACTFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_web, LAYOUT_STARACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_chat_item_reply, LAYOUT_STARCHATITEMREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search, LAYOUT_STARFAQITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search_copy, LAYOUT_STARFAQITEMSEARCHCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_ai_result, LAYOUT_STARINAIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_chat_reply, LAYOUT_STARINCHATREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_faq_search, LAYOUT_STARINFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_msg_web, LAYOUT_STARINMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_service, LAYOUT_STARINSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_it_msg_comment, LAYOUT_STARITMSGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_ai_faq, LAYOUT_STARITEMAIFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_auto_flow, LAYOUT_STARITEMAUTOFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_chat, LAYOUT_STARITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_chat_faq, LAYOUT_STARITEMCHATFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_comment_glossary, LAYOUT_STARITEMCOMMENTGLOSSARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_cus_btn_menu, LAYOUT_STARITEMCUSBTNMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_faq, LAYOUT_STARITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_language, LAYOUT_STARITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_service_comment, LAYOUT_STARITEMMSGSERVICECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_tab, LAYOUT_STARITEMMSGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_tab3, LAYOUT_STARITEMMSGTAB3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_txt, LAYOUT_STARITEMMSGTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_rich, LAYOUT_STARITEMRICH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_robot_speech, LAYOUT_STARITEMROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_form, LAYOUT_STARLAYOUTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_automate_flow, LAYOUT_STARLAYOUTMSGAUTOMATEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_list, LAYOUT_STARLAYOUTMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot, LAYOUT_STARLAYOUTMSGROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot_speech, LAYOUT_STARLAYOUTMSGROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_left, LAYOUT_STARLAYOUTMSGSERVICELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_right, LAYOUT_STARLAYOUTMSGSERVICERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_web, LAYOUT_STARLAYOUTMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_msg_speech_like, LAYOUT_STARMSGSPEECHLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_comment, LAYOUT_STARPOPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_more_operation, LAYOUT_STARPOPMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_loock, LAYOUT_STARPOPMSGLOOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_look_details, LAYOUT_STARPOPMSGLOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_operation, LAYOUT_STARPOPOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_switch_language, LAYOUT_STARPOPSWITCHLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_preview_topbar, LAYOUT_STARPREVIEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_system_message_layout, LAYOUT_STARSYSTEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_imageload, LAYOUT_STARVIEWIMAGELOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_select_text_operate, LAYOUT_STARVIEWSELECTTEXTOPERATE);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. It maps the resource id to a
   * local index, checks that the view's tag names the same layout, and then calls that layout's
   * binding constructor with the component and view as given. It returns null only for an unknown
   * layoutId; a known layout whose view has a missing or wrong tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table yields 0, the SparseIntArray default for a missing key. For
    // example, R.layout.star_act_chat yields 4 (LAYOUT_STARACTCHAT), while an id that is not
    // registered above yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The positive test sends every unlisted layout straight to the final return null, without
    // reading anything from the view.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of unlisted layouts never need a
      // tag at all.
      final Object tag = view.getTag();
      // A null tag is rejected here with a plain RuntimeException, before the switch runs. That
      // gives a missing tag a different exception type and message from a tag that is present but
      // wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. The lookup only yields 1 to 50, each of those values has a
      // case, and every case either returns or throws. So for a positive index, control never
      // leaves the switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNPREVIEWLAYOUT: {
          // The tag must equal this exact string under String.equals. A tag that is not a String,
          // or that ends in anything but _0, falls through to the throw. For example,
          // "layout/activity_npreview_layout_0" returns an ActivityNpreviewLayoutBindingImpl,
          // while "layout/activity_npreview_layout_1" throws.
          if ("layout/activity_npreview_layout_0".equals(tag)) {
            return new ActivityNpreviewLayoutBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag, so the message shows the tag value the
          // view actually carried.
          throw new IllegalArgumentException("The tag for activity_npreview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWLAYOUT: {
          if ("layout/activity_preview_layout_0".equals(tag)) {
            return new ActivityPreviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
          if ("layout/fragment_preview_image_0".equals(tag)) {
            return new FragmentPreviewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
        }
        // Trace: a view inflated from star_act_chat arrives with R.layout.star_act_chat, which the
        // table maps to 4. This case then runs, and with the tag "layout/star_act_chat_0" it
        // returns a new StarActChatBindingImpl built from the given component and view.
        case  LAYOUT_STARACTCHAT: {
          if ("layout/star_act_chat_0".equals(tag)) {
            return new StarActChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQDETAILS: {
          if ("layout/star_act_faq_details_0".equals(tag)) {
            return new StarActFaqDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQLIST: {
          if ("layout/star_act_faq_list_0".equals(tag)) {
            return new StarActFaqListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQSEARCH: {
          if ("layout/star_act_faq_search_0".equals(tag)) {
            return new StarActFaqSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTWEB: {
          if ("layout/star_act_web_0".equals(tag)) {
            return new StarActWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARCHATITEMREPLY: {
          if ("layout/star_chat_item_reply_0".equals(tag)) {
            return new StarChatItemReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_chat_item_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARFAQITEMSEARCH: {
          if ("layout/star_faq_item_search_0".equals(tag)) {
            return new StarFaqItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search is invalid. Received: " + tag);
        }
        // Tags are matched exactly, not by prefix. "layout/star_faq_item_search_copy_0" is
        // accepted only here, and it would fail the check in the star_faq_item_search case above
        // if a view carried it under that layout's id.
        case  LAYOUT_STARFAQITEMSEARCHCOPY: {
          if ("layout/star_faq_item_search_copy_0".equals(tag)) {
            return new StarFaqItemSearchCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINAIRESULT: {
          if ("layout/star_in_ai_result_0".equals(tag)) {
            return new StarInAiResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_ai_result is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINCHATREPLY: {
          if ("layout/star_in_chat_reply_0".equals(tag)) {
            return new StarInChatReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_chat_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINFAQSEARCH: {
          if ("layout/star_in_faq_search_0".equals(tag)) {
            return new StarInFaqSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_faq_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINMSGWEB: {
          if ("layout/star_in_msg_web_0".equals(tag)) {
            return new StarInMsgWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_msg_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINSERVICE: {
          if ("layout/star_in_service_0".equals(tag)) {
            return new StarInServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_service is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITMSGCOMMENT: {
          if ("layout/star_it_msg_comment_0".equals(tag)) {
            return new StarItMsgCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_it_msg_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMAIFAQ: {
          if ("layout/star_item_ai_faq_0".equals(tag)) {
            return new StarItemAiFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_ai_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMAUTOFLOW: {
          if ("layout/star_item_auto_flow_0".equals(tag)) {
            return new StarItemAutoFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_auto_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCHAT: {
          if ("layout/star_item_chat_0".equals(tag)) {
            return new StarItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCHATFAQ: {
          if ("layout/star_item_chat_faq_0".equals(tag)) {
            return new StarItemChatFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_chat_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCOMMENTGLOSSARY: {
          if ("layout/star_item_comment_glossary_0".equals(tag)) {
            return new StarItemCommentGlossaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_comment_glossary is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCUSBTNMENU: {
          if ("layout/star_item_cus_btn_menu_0".equals(tag)) {
            return new StarItemCusBtnMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_cus_btn_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMFAQ: {
          if ("layout/star_item_faq_0".equals(tag)) {
            return new StarItemFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMLANGUAGE: {
          if ("layout/star_item_language_0".equals(tag)) {
            return new StarItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGSERVICECOMMENT: {
          if ("layout/star_item_msg_service_comment_0".equals(tag)) {
            return new StarItemMsgServiceCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_service_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGTAB: {
          if ("layout/star_item_msg_tab_0".equals(tag)) {
            return new StarItemMsgTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_tab is invalid. Received: " + tag);
        }
        // As with star_faq_item_search above, tab and tab3 are separate resource ids with separate
        // tags, and neither tag passes the other layout's check.
        case  LAYOUT_STARITEMMSGTAB3: {
          if ("layout/star_item_msg_tab3_0".equals(tag)) {
            return new StarItemMsgTab3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_tab3 is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGTXT: {
          if ("layout/star_item_msg_txt_0".equals(tag)) {
            return new StarItemMsgTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMRICH: {
          if ("layout/star_item_rich_0".equals(tag)) {
            return new StarItemRichBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_rich is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMROBOTSPEECH: {
          if ("layout/star_item_robot_speech_0".equals(tag)) {
            return new StarItemRobotSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_robot_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTFORM: {
          if ("layout/star_layout_form_0".equals(tag)) {
            return new StarLayoutFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_form is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGAUTOMATEFLOW: {
          if ("layout/star_layout_msg_automate_flow_0".equals(tag)) {
            return new StarLayoutMsgAutomateFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_automate_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGLIST: {
          if ("layout/star_layout_msg_list_0".equals(tag)) {
            return new StarLayoutMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOT: {
          if ("layout/star_layout_msg_robot_0".equals(tag)) {
            return new StarLayoutMsgRobotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOTSPEECH: {
          if ("layout/star_layout_msg_robot_speech_0".equals(tag)) {
            return new StarLayoutMsgRobotSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot_speech is invalid. Received: " + tag);
        }
        // The left and right service-message layouts have distinct ids and distinct tags. A view
        // whose tag belongs to the other side fails the check and throws.
        case  LAYOUT_STARLAYOUTMSGSERVICELEFT: {
          if ("layout/star_layout_msg_service_left_0".equals(tag)) {
            return new StarLayoutMsgServiceLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_left is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGSERVICERIGHT: {
          if ("layout/star_layout_msg_service_right_0".equals(tag)) {
            return new StarLayoutMsgServiceRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_right is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGWEB: {
          if ("layout/star_layout_msg_web_0".equals(tag)) {
            return new StarLayoutMsgWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARMSGSPEECHLIKE: {
          if ("layout/star_msg_speech_like_0".equals(tag)) {
            return new StarMsgSpeechLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_msg_speech_like is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPCOMMENT: {
          if ("layout/star_pop_comment_0".equals(tag)) {
            return new StarPopCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMOREOPERATION: {
          if ("layout/star_pop_more_operation_0".equals(tag)) {
            return new StarPopMoreOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOCK: {
          if ("layout/star_pop_msg_loock_0".equals(tag)) {
            return new StarPopMsgLoockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_loock is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOKDETAILS: {
          if ("layout/star_pop_msg_look_details_0".equals(tag)) {
            return new StarPopMsgLookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_look_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPOPERATION: {
          if ("layout/star_pop_operation_0".equals(tag)) {
            return new StarPopOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPSWITCHLANGUAGE: {
          if ("layout/star_pop_switch_language_0".equals(tag)) {
            return new StarPopSwitchLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_switch_language is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPREVIEWTOPBAR: {
          if ("layout/star_preview_topbar_0".equals(tag)) {
            return new StarPreviewTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_preview_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_STARSYSTEMMESSAGELAYOUT: {
          if ("layout/star_system_message_layout_0".equals(tag)) {
            return new StarSystemMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_system_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STARVIEWIMAGELOAD: {
          if ("layout/star_view_imageload_0".equals(tag)) {
            return new StarViewImageloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_view_imageload is invalid. Received: " + tag);
        }
        // This is the last case, for index 50. A layout added after it needs constant 51, a put in
        // the lookup block, a new case and a tag entry. The capacity of 50 given to both tables
        // would then be below the entry count, which only means one resize.
        case  LAYOUT_STARVIEWSELECTTEXTOPERATE: {
          if ("layout/star_view_select_text_operate_0".equals(tag)) {
            return new StarViewSelectTextOperateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_view_select_text_operate is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, meaning layoutId is not one of these layouts. The
    // view is left untouched.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag string to its R.layout resource id, through
   * InnerLayoutIdLookup. A null tag and an unknown tag both give 0, so the caller cannot tell the
   * two apart. For example, "layout/star_item_faq_0" gives R.layout.star_item_faq, and
   * "layout/star_item_faq_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early here also means that InnerLayoutIdLookup is not initialized when there is
    // nothing to look up.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is what first triggers the holder's static initializer. The result is boxed,
    // and a miss comes back as null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the miss is turned into 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR field id back to its name through InnerBrLookup. An id that is not registered
   * returns null, because SparseArray.get returns null for a missing key. For example, BR.model
   * gives "model".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the other mappers this one depends on, here only the base adapters mapper from the data
   * binding library. Each call creates a new list and a new mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the BR name table. Its static block runs the first time convertBrIdToString
   * reads sKeys, not when the outer class loads, because the JVM initializes a nested class only
   * on its first active use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Three names are registered: _all, bean and model, keyed by this package's BR ids. If two
      // of these ids had the same value, the later put would replace the earlier name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bean, "bean");
      sKeys.put(BR.model, "model");
    }
  }

  /**
   * Holder for the tag to resource id table used by getLayoutId, loaded lazily on first access in
   * the same way as InnerBrLookup. Its keys are the same strings the getDataBinder cases accept,
   * and its values are the keys of INTERNAL_LAYOUT_ID_LOOKUP. All three must be edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 50 tag strings are all distinct, so no put replaces an earlier entry.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key is "layout/" followed by the layout name and "_0". The values use the fully
      // qualified R class of this package, which is the same R referenced without qualification in
      // the outer class.
      sKeys.put("layout/activity_npreview_layout_0", com.elvator.chat.sdk.R.layout.activity_npreview_layout);
      sKeys.put("layout/activity_preview_layout_0", com.elvator.chat.sdk.R.layout.activity_preview_layout);
      sKeys.put("layout/fragment_preview_image_0", com.elvator.chat.sdk.R.layout.fragment_preview_image);
      sKeys.put("layout/star_act_chat_0", com.elvator.chat.sdk.R.layout.star_act_chat);
      sKeys.put("layout/star_act_faq_details_0", com.elvator.chat.sdk.R.layout.star_act_faq_details);
      sKeys.put("layout/star_act_faq_list_0", com.elvator.chat.sdk.R.layout.star_act_faq_list);
      sKeys.put("layout/star_act_faq_search_0", com.elvator.chat.sdk.R.layout.star_act_faq_search);
      sKeys.put("layout/star_act_web_0", com.elvator.chat.sdk.R.layout.star_act_web);
      sKeys.put("layout/star_chat_item_reply_0", com.elvator.chat.sdk.R.layout.star_chat_item_reply);
      sKeys.put("layout/star_faq_item_search_0", com.elvator.chat.sdk.R.layout.star_faq_item_search);
      sKeys.put("layout/star_faq_item_search_copy_0", com.elvator.chat.sdk.R.layout.star_faq_item_search_copy);
      sKeys.put("layout/star_in_ai_result_0", com.elvator.chat.sdk.R.layout.star_in_ai_result);
      sKeys.put("layout/star_in_chat_reply_0", com.elvator.chat.sdk.R.layout.star_in_chat_reply);
      sKeys.put("layout/star_in_faq_search_0", com.elvator.chat.sdk.R.layout.star_in_faq_search);
      sKeys.put("layout/star_in_msg_web_0", com.elvator.chat.sdk.R.layout.star_in_msg_web);
      sKeys.put("layout/star_in_service_0", com.elvator.chat.sdk.R.layout.star_in_service);
      sKeys.put("layout/star_it_msg_comment_0", com.elvator.chat.sdk.R.layout.star_it_msg_comment);
      sKeys.put("layout/star_item_ai_faq_0", com.elvator.chat.sdk.R.layout.star_item_ai_faq);
      sKeys.put("layout/star_item_auto_flow_0", com.elvator.chat.sdk.R.layout.star_item_auto_flow);
      sKeys.put("layout/star_item_chat_0", com.elvator.chat.sdk.R.layout.star_item_chat);
      sKeys.put("layout/star_item_chat_faq_0", com.elvator.chat.sdk.R.layout.star_item_chat_faq);
      sKeys.put("layout/star_item_comment_glossary_0", com.elvator.chat.sdk.R.layout.star_item_comment_glossary);
      sKeys.put("layout/star_item_cus_btn_menu_0", com.elvator.chat.sdk.R.layout.star_item_cus_btn_menu);
      sKeys.put("layout/star_item_faq_0", com.elvator.chat.sdk.R.layout.star_item_faq);
      sKeys.put("layout/star_item_language_0", com.elvator.chat.sdk.R.layout.star_item_language);
      sKeys.put("layout/star_item_msg_service_comment_0", com.elvator.chat.sdk.R.layout.star_item_msg_service_comment);
      sKeys.put("layout/star_item_msg_tab_0", com.elvator.chat.sdk.R.layout.star_item_msg_tab);
      sKeys.put("layout/star_item_msg_tab3_0", com.elvator.chat.sdk.R.layout.star_item_msg_tab3);
      sKeys.put("layout/star_item_msg_txt_0", com.elvator.chat.sdk.R.layout.star_item_msg_txt);
      sKeys.put("layout/star_item_rich_0", com.elvator.chat.sdk.R.layout.star_item_rich);
      sKeys.put("layout/star_item_robot_speech_0", com.elvator.chat.sdk.R.layout.star_item_robot_speech);
      sKeys.put("layout/star_layout_form_0", com.elvator.chat.sdk.R.layout.star_layout_form);
      sKeys.put("layout/star_layout_msg_automate_flow_0", com.elvator.chat.sdk.R.layout.star_layout_msg_automate_flow);
      sKeys.put("layout/star_layout_msg_list_0", com.elvator.chat.sdk.R.layout.star_layout_msg_list);
      sKeys.put("layout/star_layout_msg_robot_0", com.elvator.chat.sdk.R.layout.star_layout_msg_robot);
      sKeys.put("layout/star_layout_msg_robot_speech_0", com.elvator.chat.sdk.R.layout.star_layout_msg_robot_speech);
      sKeys.put("layout/star_layout_msg_service_left_0", com.elvator.chat.sdk.R.layout.star_layout_msg_service_left);
      sKeys.put("layout/star_layout_msg_service_right_0", com.elvator.chat.sdk.R.layout.star_layout_msg_service_right);
      sKeys.put("layout/star_layout_msg_web_0", com.elvator.chat.sdk.R.layout.star_layout_msg_web);
      sKeys.put("layout/star_msg_speech_like_0", com.elvator.chat.sdk.R.layout.star_msg_speech_like);
      sKeys.put("layout/star_pop_comment_0", com.elvator.chat.sdk.R.layout.star_pop_comment);
      sKeys.put("layout/star_pop_more_operation_0", com.elvator.chat.sdk.R.layout.star_pop_more_operation);
      sKeys.put("layout/star_pop_msg_loock_0", com.elvator.chat.sdk.R.layout.star_pop_msg_loock);
      sKeys.put("layout/star_pop_msg_look_details_0", com.elvator.chat.sdk.R.layout.star_pop_msg_look_details);
      sKeys.put("layout/star_pop_operation_0", com.elvator.chat.sdk.R.layout.star_pop_operation);
      sKeys.put("layout/star_pop_switch_language_0", com.elvator.chat.sdk.R.layout.star_pop_switch_language);
      sKeys.put("layout/star_preview_topbar_0", com.elvator.chat.sdk.R.layout.star_preview_topbar);
      sKeys.put("layout/star_system_message_layout_0", com.elvator.chat.sdk.R.layout.star_system_message_layout);
      sKeys.put("layout/star_view_imageload_0", com.elvator.chat.sdk.R.layout.star_view_imageload);
      // This is the last of the 50 entries and matches the final case in getDataBinder; the two
      // lists follow the same order.
      sKeys.put("layout/star_view_select_text_operate_0", com.elvator.chat.sdk.R.layout.star_view_select_text_operate);
    }
  }
}
