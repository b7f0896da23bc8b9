/*
 * Runs a customer chat screen. It activates the customer session, builds a PublicChatControl,
 * wires the WebSocket listeners and loads history, config, bottom buttons and emoji through
 * ChatViewModel. Live traffic arrives through receive, updateStatus and offlineMessageListener,
 * which merge messages into NewChatAdapter by seq and request any seq gaps through
 * getMessageRecords. Pull-to-refresh and toSeqPosition page in older history, and every page lands
 * in bindMessageInfo. State shared across methods is the seq bookkeeping, sessionId and chatId set
 * by initConfig, and the scroll flags that drive auto-scroll and read receipts; nothing that needs
 * control, sessionId or chatId works until initConfig succeeds.
 */
package com.elvator.chat.sdk.activity.chat

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.adapter.FaceFragmentPageAdapter
import com.elvator.chat.sdk.adapter.chat.BtnMenuAdapter
import com.elvator.chat.sdk.adapter.chat.ChatFaqSearchAdapter
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.ExpandInfoBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.GlideUtils.imgLoad
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import com.elvator.chat.sdk.control.PublicChatControl
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.dialog.SwitchLanguageDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.OfflineMessageListener
import com.elvator.chat.sdk.listener.OnFaceClickListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.Timer
import kotlin.math.max
import kotlin.math.min
import org.java_websocket.handshake.ServerHandshake

/**
 * Implements the listener interfaces itself so StarChatUtil, SocketUtil, the refresh layout, the
 * edit text and its view tree all call back into this one object. They are registered in initView,
 * initEditChat or initWebSocket, and the three StarChatUtil message listeners are removed again in
 * onDestroy.
 */
class NewChatActivity : WBaseActivity<StarActChatBinding, ChatViewModel>(),
    ReceiveMessageListener, MessageStatusListener, OnFaceClickListener,
    SwipeRefreshLayout.OnRefreshListener, TextWatcher,
    ViewTreeObserver.OnGlobalLayoutListener, SocketUtil.ReLoginCustomListener, OfflineMessageListener {
    /**
     * Null until activateCustomer succeeds in initConfig, so every call through control?. silently
     * does nothing before login or after a failed login.
     */
    var control: PublicChatControl? = null
    /**
     * Filled from the activation result; compared with Message.sender to tell the user's own
     * messages from received ones in receive and filterUnreadReceive.
     */
    private var sessionId = ""
    /**
     * Empty until initConfig succeeds; filters incoming socket messages and status updates and is
     * passed to every ViewModel request.
     */
    private var chatId = ""
    private val adapter: NewChatAdapter by lazy {
        NewChatAdapter(this, viewModel = viewModel)
    }

    /**
     * Each emoji set delivered by liveDataEmoResult is appended as one page, and the whole list is
     * handed to a new FaceFragmentPageAdapter each time.
     */
    private val faces: MutableList<List<EmoResult.Emoji>> = mutableListOf()

    // 引用回复的消息
    private var replyMsg: Message? = null

    // 列表是否停留在底部
    private var scrollToBottom = true

    private val postFaceView by lazy {
        binding.faceLayout
    }

    /**
     * Main-looper handler used for the delayed scroll after liveDataJsoup and for the 60-second
     * reset of the typing title.
     */
    private val handle: Handler? by lazy {
        Handler(Looper.getMainLooper())
    }

    private val bottomControls by lazy {
        binding.layoutBottomControls
    }
    /**
     * Keyboard height difference from the previous onGlobalLayout; starting at -1 means the first
     * positive difference always counts as a change.
     */
    private var lastHeightDifference = -1

    /**
     * lSeq and lastSeq start from the login's last_SEQ and minSeq from first_SEQ; lastSeq is later
     * moved to the oldest loaded seq before each older-history request.
     */
    private var lSeq = 0L
    private var minSeq = 0L
    private var lastSeq = 0L
    /**
     * Seq that toSeqPosition wants to reach once the page containing it arrives; bindMessageInfo
     * scrolls to it and then clears it.
     */
    private var rollingSeq: Long? = null
    /**
     * Keeps reLogin to one pending loginCustomer request; reset in the login callback whether or
     * not it succeeded.
     */
    private var isRqLoginCustomer = false
    /**
     * Set from the complaint status faq_search_flag; while false, updateFaqData hides the FAQ list
     * and cancels searches instead of querying.
     */
    private var isFaqSearch = false

    private val menuAdapter by lazy {
        BtnMenuAdapter()
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * Falls back to the generic service string when getAppName returns null; restored on socket
     * open and when the typing indicator ends.
     */
    private val appTitle by lazy {
        WCommonUtil.getAppName(this) ?: getString(R.string.star_sessionService)
    }

    /**
     * Read from the launch intent; start puts it only when non-empty, so it may be null and is
     * passed through as is to pushWelcome.
     */
    private val entryCode by lazy {
        intent.getStringExtra("entryCode")
    }

    /**
     * Fixed height applied to the emoji pager in landscape.
     */
    private val dp150 by lazy {
        ScreenUtils.dp2px(this, 150f)
    }

    private val faqAdapter by lazy {
        ChatFaqSearchAdapter(viewModel)
    }

    /**
     * Wires the parts that don't depend on login: adapters, scroll and refresh listeners, and
     * click handlers. The refresh icon re-runs initConfig, which is the retry path after a failed
     * activation.
     */
    override fun initView() {
        binding.topBar.setActivity(this)
        binding.topBar.setTitle(" ")
        binding.tvAppName.text = appTitle
        WViewUtils.setOnApplyWindowInsetsListener(binding.layoutBottom, 1)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.recyclerView.apply {
            adapter = this@NewChatActivity.adapter
            addOnScrollListener(recyclerScrollListener)
        }
        binding.rvFaq.apply {
            adapter = faqAdapter
        }
        binding.inService.let {
            // The in-service buttons share onClick, which dispatches by view id.
            it.tvManualCustomerService.setOnClickListener(this::onClick)
            it.tvServiceEvaluation.setOnClickListener(this::onClick)
        }

        //点击刷新信息
        binding.imgRefreshLogin.setOnClickListener {
            initConfig()
        }
        //菜单
        menuAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)
        binding.rvBtnMenu.adapter = menuAdapter
        initAdapter()
        initEditChat()
    }

    /**
     * Registers every LiveData observer before initConfig starts the login, so the observers exist
     * before getData issues its requests.
     */
    override fun initData() {
        //底部按钮
        viewModel.liveDataButtonList.observe(this) {
            // A null button list hides the service bar; a non-null one is bound and, if the list
            // sat at the bottom, the last message is scrolled back into view.
            binding.inService.layoutService.visibility =
                if (it == null) {
                    View.GONE
                } else {
                    binding.inService.bean = it
                    if (scrollToBottom) {
                        binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                    View.VISIBLE
                }
        }
        //底部菜单
        viewModel.liveDataBtnMenuList.observe(this) {
            // Menu items with an empty name are dropped before binding; a null list stays null and
            // hides the menu.
            val filter = it?.filter { bean ->
                !TextUtils.isEmpty(bean.name)
            }
            bindBtnMenu(filter)
        }
        viewModel.liveDataMsgList.observe(this) {
            bindMessageInfo(it)
        }
        //语音
        viewModel.liveDataSpeech.observe(this) {
            if (it != null) {
                control?.sendSpeechMsg(it)
            }
        }
        viewModel.liveDataJsoup.observe(this) {
            // liveDataJsoup carries an item position; only when it is the last position and the
            // bottom is visible is the list re-scrolled, after a 100 ms delay on the main handler.
            val pos = adapter.data.size - 1
            if (it != null && it == pos) {
                //判断显示的是否是最后一条消息
                if (lastItemIsVisible()) {
                    //延时滚动
                    handle?.postDelayed({
                        binding.recyclerView.scrollToPosition(pos)
                    }, 100)
                }
            }
        }
        //后台配置信息
        viewModel.liveDataAppConfig.observe(this) { data ->
            data?.let { bean ->
                MConstant.mediaConfigBean = bean.media_config
                // Config values go into the global MConstant fields rather than into activity
                // state.
                MConstant.showRecallMessage = bean.show_recall_message == 1
                // 右上角按钮
                bindRightBtn(bean.feedback)
                val languageConfig = bean.language_config
                val list = languageConfig?.language_list
                switchLanguageDialog.setData(list)
                // The language row is revealed only when the config lists at least one language;
                // switchLanguage then shows the customer's code or a fallback.
                if (list?.isNotEmpty() == true) {
                    switchLanguage(customerLanguageCode)
                }
            }
        }
        // 客诉状态信息
        viewModel.liveDataComplaintStatus.observe(this) {
            // After the flag changes, the FAQ search is re-run against the current input, posted
            // to the edit text's queue.
            isFaqSearch = it?.faq_search_flag == 1
            binding.editText.apply {
                post {
                    updateFaqData(binding.editText.text.toString())
                }
            }
            // The status's language_code overrides the shown language; an empty code keeps
            // customerLanguageCode or falls back to MConstant.LANGUAGE_CODE.
            switchLanguage(it.language_code)
        }
        initConfig()
    }

    /**
     * 客户选择的语言
     */
    private var customerLanguageCode: String? = null

    /**
     * 展示的语言
     */
    private var showLanguageCode: String? = MConstant.LANGUAGE_CODE
    /**
     * Resolves the shown language as languageCode, else the previous customerLanguageCode, else
     * MConstant.LANGUAGE_CODE; for example null with a customer code of "en" shows "en". The view
     * and customerLanguageCode are updated only when the post runs, while the server switch for
     * isSwitch fires at once and only for a non-null code.
     */
    private fun switchLanguage(languageCode: String?, isSwitch: Boolean = false) {
        binding.tvSwitchLanguage.apply {
            post {
                showLanguageCode = if (TextUtils.isEmpty(languageCode)) {
                    if (!TextUtils.isEmpty(customerLanguageCode)) {
                        customerLanguageCode
                    } else MConstant.LANGUAGE_CODE
                } else languageCode
                customerLanguageCode = showLanguageCode
                text = showLanguageCode
                binding.layoutLanguage.visibility = View.VISIBLE
            }
        }
        if (isSwitch && languageCode != null) {
            viewModel.switchLanguage(chatId, languageCode)
        }
    }

    /**
     * Shows the top-right button only for a feedback bean with a non-empty icon; otherwise the
     * view keeps its current visibility. A click takes the same clickMenuJump path as the menu
     * list.
     */
    private fun bindRightBtn(bean: CustomerBtnMenuBean?) {
        bean?.let {
            binding.imgOpt.apply {
                if (!TextUtils.isEmpty(bean.icon)) {
                    visibility = View.VISIBLE
                    imgLoad(bean.icon, 0f)
                    setOnClickListener {
                        clickMenuJump(bean)
                    }
                }
            }
        }
    }

    /**
     * Posted to the RecyclerView so it runs after pending layout. The adapter is reset only when
     * the item count changes or the view was hidden; an empty or null list clears it and hides the
     * row.
     */
    private fun bindBtnMenu(dataList: List<CustomerBtnMenuBean>?) {
        binding.rvBtnMenu.apply {
            post {
                if (dataList.isNullOrEmpty()) {
                    menuAdapter.setNewInstance(mutableListOf())
                    visibility = View.GONE
                } else {
                    if (menuAdapter.data.size != dataList.size || visibility == View.GONE) {
                        menuAdapter.setList(dataList)
                    }
                    visibility = View.VISIBLE
                }
                // If the last message was visible, the list is scrolled back to it after the menu
                // change.
                if (lastItemIsVisible()) {
                    rvScrollToPosition()
                }
            }
        }
    }

    /**
     * Shows the progress state, closes any existing socket, then activates the customer. On
     * success it records the seqs and ids, builds the PublicChatControl and calls getData; if
     * either result is null it shows the retry icon. The callback is ignored once the activity is
     * finishing and otherwise runs on the UI thread.
     */
    private fun initConfig() {
        binding.let {
            it.imgRefreshLogin.visibility = View.GONE
            it.progressBar.visibility = View.VISIBLE
            it.swipeRefreshLayout.isEnabled = false
        }
        // Uses the ChatApplication instance when it is initialized, otherwise this activity's
        // application, as the socket's context.
        val context = if (ChatApplication.applicationIsInitialized()) {
            ChatApplication.INSTANT
        } else {
            application
        }
        SocketUtil.getInstance(context)?.closeConnect(true)
        StarChatManagement.getInstance(this)?.activateCustomer(this) { result, loginResult ->
            "完成客诉登录--isFinishing:${getActivity()?.isFinishing}".wLog()
            if (getActivity()?.isFinishing != true) {
                runOnUiThread {
                    if (result != null && loginResult != null) {
                        minSeq = loginResult.first_SEQ
                        lSeq = loginResult.last_SEQ
                        lastSeq = lSeq
                        chatId = loginResult.chat_id
                        sessionId = result.session_id!!
                        faqAdapter.setChatId(loginResult.chat_id)
                        //初始化控制类
                        this.control = PublicChatControl(
                            this,
                            binding,
                            viewModel,
                            adapter,
                            chatId,
                            3,
                            result
                        )
                        // Set before getData so the app-config observer, which calls
                        // switchLanguage(customerLanguageCode), and the FAQ search see the login's
                        // language.
                        this.customerLanguageCode = loginResult.language_code
                        getData()
                    } else {
                        binding.let {
                            it.progressBar.visibility = View.GONE
                            it.imgRefreshLogin.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after each successful activation: starts the token timer and enables pull-to-refresh
     * with its spinner on, then requests config, emoji, socket setup, robot info, welcome and
     * buttons, and finally the first history page. isOffLine is true when the login's last seq
     * exceeds 30, for example last_SEQ 45 gives true.
     */
    private fun getData() {
        control?.startUpdateTokenTimer()
        binding.let {
            it.imgRefreshLogin.visibility = View.GONE
            it.progressBar.visibility = View.GONE
            it.layoutBottom.visibility = View.VISIBLE
            it.swipeRefreshLayout.let { swipe ->
                swipe.isEnabled = true
                // The spinner stays on until bindMessageInfo receives the first page.
                swipe.isRefreshing = true
            }
        }

        //应用配置-相册的来源
        viewModel.getAppConfigInfo()

        //初始化表情数据
        initFaceView()
        //initSocket
        initWebSocket()
        //获取机器人信息
        getRobotInfo()

        control?.sendDeletedMsg()

        viewModel.pushWelcome(chatId, entryCode)
        viewModel.customerBottomBtn(chatId)
        "lastSeq>$lastSeq>>>${lastSeq > 30}".wLog()
        //拉取消息
        viewModel.getHistoryMessages(
            this,
            chatId,
            0,
            minSeq = minSeq,
            lastSeq = lastSeq,
            isOffLine = lastSeq > 30
        )
    }

    /**
     * Queries session info for the user's session and uses the last returned item with an empty
     * session_id as the default robot avatar and nickname; if none matches, nothing changes.
     */
    private fun getRobotInfo() {
        viewModel.getSessionsInfo(arrayListOf(sessionId)) {
            it.items?.let { items ->
                items.lastOrNull { bean ->
                    TextUtils.isEmpty(bean.session_id)
                }.also { bean ->
                    if (bean != null) {
                        //设置默认机器人头像
                        adapter.setRobotAvatarAndNickName(bean.head, bean.name)
                    }
                }
            }
        }
    }

    /**
     * 获取消息的回调
     */
    private fun bindMessageInfo(it: MutableList<Message>?) {
        val size = it?.size
        "获取到的历史消息：$size\nlSeq:$lSeq\nlastSeq:$lastSeq".wLog()
        // Every result, even an empty one, ends the refresh spinner and the loading dialog.
        binding.swipeRefreshLayout.isRefreshing = false
        loadingDismiss()
        if (!it.isNullOrEmpty()) {
            val loaded = adapter.data
            // Placement compares the page's last seq with the first loaded seq. Newer pages are
            // appended and offline messages up to that seq are cleared; older pages are prepended.
            // With loaded data starting at seq 50, a page ending at 49 goes to index 0, and a page
            // ending at 60 is appended.
            if (loaded.isNotEmpty()) {
                val firstSeq = loaded[0].seq
                val listLastSeq = it[it.size - 1].seq
                if (listLastSeq > firstSeq) {
                    adapter.addData(it)
                    viewModel.clearingOfflineMessages(chatId, listLastSeq)
                } else {
                    adapter.addData(0, it)
                }
            } else {
                // The first page replaces the list and jumps to the bottom.
                adapter.setNewInstance(it)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
        // After a toSeqPosition page arrives, jumps to the first successfully sent message with
        // the target seq; rollingSeq is cleared either way.
        if (rollingSeq != null) {
            val rsIndex = adapter.data.indexOfFirst { item ->
                rollingSeq != null && rollingSeq == item.seq
                        && Constants.SEND_MESSAGE_SUCCESS == item.msg_status
            }
            binding.recyclerView.scrollToPosition(rsIndex)
            rollingSeq = null
        }

        val data = adapter.data
        // Pull-to-refresh stays enabled only while the oldest loaded seq is above 1, matching
        // onRefresh, which only requests older pages in that case.
        binding.swipeRefreshLayout.isEnabled = data.isNotEmpty() && data[0].seq > 1
    }

    /**
     * Connects the message adapter's callbacks to publicListener and menu item taps to
     * clickMenuJump.
     */
    private fun initAdapter() {
        adapter.initAdapter()
        adapter.setListener(publicListener)
        menuAdapter.setOnItemClickListener { _, _, position ->
            clickMenuJump(menuAdapter.data[position])
        }
    }

    /**
     * Reports the click first, then dispatches on click_type. Type 2 calls transferHuman, 3 opens
     * the comment dialog, and 4 opens a web page with the chat id and item serialized to JSON.
     * Type 5 goes through JumpUtils, and 6 and 7 open FAQ details with different id arguments and
     * sources. Any other type is only reported.
     */
    private fun clickMenuJump(item: CustomerBtnMenuBean) {
        viewModel.customerClickMenu(sessionId, chatId, item.menu_id)
        when (item.click_type) {
            2 -> {
                viewModel.transferHuman(chatId)
            }
            3 -> {
                CommentDialog(this, chatId, viewModel).show()
            }
            4 -> {
                val bean = ExpandInfoBean(chatId, item)
                PublicWebActivity.start(
                    url = item.string_param,
                    isAddArgument = true,
                    expandInfo = gson.toJson(bean)
                )
            }
            5 -> {
                JumpUtils.jump(-1, item.string_param)
            }
            6 -> {
                FaqDetailsActivity.start(dataId = item.data_id, type = 1, source = 2)
            }
            7 -> {
                // A null data_id becomes 0 here, while type 6 passes it through unchanged.
                FaqDetailsActivity.start(faqId = item.data_id ?: 0, source = 3)
            }
        }
    }

    /**
     * 初始化WebSocket相关信息
     */
    private fun initWebSocket() {
        //WebSocket消息的监听
        StarChatUtil.getInstance().let {
            // Registers this activity for received messages, status updates and offline notices;
            // these three are removed again in onDestroy.
            it.registerReceiveMessageListener(this)
            it.registerMessageStatusListener(this)
            it.registerOfflineMessageListener(this)
            it.setOnFaceClickListener(this)
        }

        this.let {
            SocketUtil.getInstance(it)?.apply {
                // The chat id and the re-login listener are set before sendHeartBeat is called.
                setChatID(chatId)
                setReLoginCustomListener(this@NewChatActivity)
                sendHeartBeat()
            }
            // Connection state is shown in the title: the app name when the socket opens, the
            // connecting string after it closes; errors are only logged.
            SocketUtil.getInstance(it).setWebSocketClientListener(object :
                WebSocketClientListener {
                override fun onOpen(serverHandshake: ServerHandshake?) {
                    "聊天界面收到 Socket状态变化消息-onOpen".wLog()
                    runOnUiThread {
                        binding.tvAppName.text = appTitle
                    }
                }

                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    "聊天界面收到 Socket状态变化消息-onClose".wLog()
                    runOnUiThread {
                        binding.tvAppName.text = getString(R.string.star_connecting)
                    }
                }

                override fun onError(ex: Exception?) {
                    "聊天界面收到 Socket状态变化消息-onError".wLog()
                }
            })
        }
    }

    /**
     * Attaches the focus timer, the keyboard layout listener, the text watcher and the IME send
     * action. Send fires on a null event or on key up, so a hardware key's down/up pair sends
     * once, and the reply preview is then cleared through onClick. Returning false lets default
     * editor handling continue.
     */
    private fun initEditChat() {
        binding.editText.apply {
            chatIsFocused(this)
            viewTreeObserver.addOnGlobalLayoutListener(this@NewChatActivity)
            this.addTextChangedListener(this@NewChatActivity)
            setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) //点击软键盘发送按钮触发
                    if (event == null || event.action == KeyEvent.ACTION_UP) {
                        control?.sendMsg(replyMsg)
                        onClick(binding.inReply.imgReplyClose)
                    }
                false
            })
        }
    }

    /**
     * 列表有数据时滚动到最后一条
     */
    private fun rvScrollToPosition() {
        "执行滚动到底部".wLog()
        // Guards against scrolling to position -1 on an empty list.
        if (adapter.itemCount > 0) {
            binding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }
    }

    /**
     * Repeating timer owned by chatIsFocused; at most one is kept, because every start cancels the
     * previous one.
     */
    private var timer: Timer? = null

    /**
     * 输入框是否获取了焦点
     * 输入框获取焦点需要调用该方法
     */
    private fun chatIsFocused(edit: EditText) {
        // Any running timer is cancelled first. A new one starts only when the service bar is
        // hidden and the field is focused with text; it runs NewChatFocusTask immediately and then
        // every 1000 ms.
        stopTimer()
        if (binding.inService.layoutService.visibility == View.GONE) {
            if (edit.isFocused && !TextUtils.isEmpty(edit.text)) {
                timer = Timer().also {
                    it.schedule(NewChatFocusTask(edit, this), 0, 1000)
                }
            }
        }
    }

    /**
     * Cancels and clears the timer so onTextChanged can start a new one.
     */
    fun stopTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * 会话卡片物料消息点击跳转到消息位置
     */
    fun toSeqPosition(seq: Long) {
        // Looks for a confirmed message with that seq, meaning neither failed nor loading.
        val data = adapter.data
        val position = data.indexOfFirst { item ->
            seq == item.seq && Constants.SEND_MESSAGE_FAILED != item.msg_status
                    && Constants.SEND_MESSAGE_LOADING != item.msg_status
        }
        if (position != -1) {
            binding.recyclerView.scrollToPosition(position)
        } else {
            // If it is not loaded, enough older history is requested to reach it. With an oldest
            // loaded seq of 120 and a target of 80, the page size is 40 and the request ends at
            // seq 119. rollingSeq makes bindMessageInfo scroll there when the page arrives.
            val offset = data.size
            rollingSeq = seq
            lastSeq = data[0].seq
            msgPositionPageSize = lastSeq - seq
            loadingShow()
            viewModel.getHistoryMessages(
                getActivity(),
                chatId,
                offset,
                msgPositionPageSize.toInt(),
                minSeq,
                lastSeq - 1
            )
        }
    }

    /**
     * Page size of the last jump request, set by toSeqPosition.
     */
    private var msgPositionPageSize = 0L

    /** 加载表情 */
    private fun initFaceView() {
        // Emoji loading needs an API level above 20; older devices hide the emoji button and never
        // load emoji.
        if (Build.VERSION.SDK_INT > 20) {
            // Each emission appends a page and rebuilds the pager adapter; in landscape the pager
            // height is fixed to 150 dp.
            viewModel.liveDataEmoResult.observe(this) { that ->
                that?.let {
                    it.emojis?.let { emos ->
                        faces.add(emos)
                        val fragmentAdapter =
                            FaceFragmentPageAdapter(supportFragmentManager, faces)
                        binding.viewPager.adapter = fragmentAdapter
                        val orientation = binding.viewPager.resources.configuration.orientation
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.viewPager.layoutParams.height = dp150
                        }
                    }
                }
            }
            viewModel.loadEmojiData()
        } else {
            binding.imgFace.visibility = View.GONE
        }
    }

    /**
     * 对可见范围内未读的接收消息发送已读回执
     */
    @Synchronized
    private fun filterUnreadReceive(startPos: Int, endPos: Int) {
        // A position of -1 means no range was recorded, so nothing is sent.
        if (startPos == -1 || endPos == -1) return
        val data = adapter.data
        // The range includes both ends; the user's own messages and itemType 2 rows are excluded.
        val subList = data.slice(startPos..endPos)
            .filter { sessionId != it.sender && it.itemType != 2 }
        // Only rows with read_num 0 and outside the listed msg_type and msg_status values get a
        // read receipt, and they are sent together in one call.
        val unreadReceive = subList.filter {
            it.read_num == 0
                    && it.msg_type != 16
                    && it.msg_type != 18
                    && it.msg_type != 17
                    && it.msg_status != 8
                    && it.msg_status != 7
        }
        if (unreadReceive.isNotEmpty()) {
            control?.sendReadReceiveMsg(unreadReceive)
        }
    }

    /**
     * 引用回复初始化
     */
    private fun initReply() {
        // Does nothing without a reply target; otherwise shows the preview with the message's HTML
        // text and opens the keyboard.
        if (null == replyMsg) return
        binding.inReply.apply {
            this.inRoot.visibility = View.VISIBLE
            WCommonUtil.htmlToString(this.tvContent, replyMsg?.contentTxt)
            WCommonUtil.showKeyboard(binding.editText)
        }
    }

    /**
     * Last scroll state from onScrollStateChanged; onScrolled uses it to tell idle layout passes
     * from active scrolling.
     */
    private var rvNewState = 0

    //滚动过程中可见数据的起始位置和结束位置
    private var rvStartPosition: Int = -1
    /**
     * During a scroll, rvStartPosition and rvEndPosition widen to the lowest and highest positions
     * seen, so messages passed mid-scroll still get receipts when it stops; -1 means nothing has
     * been recorded.
     */
    private var rvEndPosition: Int = -1

    //滚动监听：记录可见范围并发送已读回执
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        // Any scroll closes the adapter's popup.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            adapter.closePop()
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                val min = min(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition
                )
                val max = max(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition
                )
                // When idle, receipts go out for the current window at once; while scrolling, the
                // range only accumulates. Seeing 10–15 and then 5–9 gives a range of 5–15.
                if (rvNewState == RecyclerView.SCROLL_STATE_IDLE) {
                    filterUnreadReceive(min, max)
                    rvStartPosition = -1
                    rvEndPosition = -1
                } else {
                    if (rvStartPosition == -1 || min < rvStartPosition) {
                        rvStartPosition = min
                    }
                    if (max > rvEndPosition) {
                        rvEndPosition = max
                    }
                }
                // True when the last visible position reaches the last item; lastItemIsVisible and
                // the button-list observer read it to decide on auto-scroll.
                scrollToBottom = max >= adapter.itemCount - 1
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            rvNewState = newState
            // On reaching idle, sends receipts for the accumulated range and resets it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                filterUnreadReceive(rvStartPosition, rvEndPosition)
                rvStartPosition = -1
                rvEndPosition = -1
            }
        }
    }

    /**
     * Adapter callback keyed by code. Code 1 puts a message's content back into the input with the
     * cursor at the end and restores its reply target. Code 2 makes the message the reply target,
     * and code 3 jumps to its seq. A null payload is ignored.
     */
    private val publicListener = object : PublicCallback {
        override fun back(code: Int, any: Any?) {
            any?.run {
                when (code) {
                    1 -> {
                        (any as Message).run {
                            binding.editText.apply {
                                setText(this@run.content)
                                val length: Int = text?.length ?: 0
                                if (length != 0) {
                                    // The selection is set in a post after the text is applied;
                                    // any exception there is only printed.
                                    post {
                                        try {
                                            setSelection(text.length)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }

                            replyMsg = reply_msg
                            initReply()
                        }
                    }

                    2 -> {
                        any.run {
                            replyMsg = any as Message
                            initReply()
                        }
                    }

                    3 -> {
                        any.run {
                            toSeqPosition((any as Message).seq)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches by view id for the input bar, reply preview, service buttons and language row.
     * The face toggle runs 200 ms after the keyboard is hidden. Opening either panel closes the
     * other and scrolls to the bottom.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_more -> {
                Util.hideKeyboard(binding.editText)
                if (!binding.layoutMore.isShown) {
                    binding.layoutMore.visibility = View.VISIBLE
                    postFaceView.visibility = View.GONE
                    rvScrollToPosition()
                } else {
                    binding.layoutMore.visibility = View.GONE
                }
            }
            R.id.img_face -> {
                Util.hideKeyboard(binding.editText)

                postFaceView.postDelayed({
                    if (postFaceView.visibility == View.GONE) {
                        binding.layoutMore.visibility = View.GONE
                        postFaceView.visibility = View.VISIBLE
                        rvScrollToPosition()
                    } else {
                        postFaceView.visibility = View.GONE
                    }
                }, 200L)
            }
            R.id.img_camera -> {
                control?.selectImg(0)
            }
            R.id.img_picture -> {
                control?.selectImg(1)
            }
            R.id.tv_send -> {
                // Sending passes the current reply target, then clears it by running the close
                // button's branch directly.
                control?.sendMsg(replyMsg)
                onClick(binding.inReply.imgReplyClose)
            }
            // Clears the reply target and its preview; also reached after each send.
            R.id.img_reply_close -> {
                replyMsg = null
                binding.inReply.apply {
                    this.tvContent.text = ""
                    this.inRoot.visibility = View.GONE
                }
            }
            R.id.tv_manualCustomerService -> {
                viewModel.transferHuman(chatId)
            }
            R.id.tv_serviceEvaluation -> {
                CommentDialog(this, chatId, viewModel).show()
            }
            R.id.layout_language -> {
                switchLanguageDialog.show(showLanguageCode)
            }
        }
    }

    /**
     * 切换语言弹框
     */
    private val switchLanguageDialog by lazy {
        // On a selection, the server switch runs only when the picked code differs from
        // customerLanguageCode; showLanguageCode is updated either way.
        SwitchLanguageDialog(this) { bean -> val languageCode = bean?.code
            if (customerLanguageCode != languageCode) {
                switchLanguage(languageCode, true)
            }
            showLanguageCode = languageCode
        }.builder()
    }

    /**
     * 输入框输入状态
     */
    private val inputtingRunnable = Runnable {
        // 恢复标题
        binding.tvAppName.text = appTitle
    }

    /**
     * contentMsgType "1" shows the inputting title and schedules a reset after 60 s; any other
     * value restores the title now. Each call cancels the pending reset, so repeated notices
     * extend the 60 s window.
     */
    @Synchronized
    private fun showInputing(msg: Message) {
        val contentMsgType = msg.contentMsgType
        val string =
            if ("1" == contentMsgType) getString(R.string.star_inputting) else appTitle
        binding.tvAppName.text = string
        handle?.removeCallbacks(inputtingRunnable)
        if ("1" == contentMsgType) {
            handle?.postDelayed(inputtingRunnable, 60000)
        }
    }

    /**
     * Work is moved to the UI thread before touching views or the adapter. Branch order matters: a
     * type 15 message for this chat goes to showInputing, and own messages other than types 7 and
     * 18 only update a failed status. Other messages for this chat are type 10 control notices
     * matched by content, or they are appended. Messages for other chats are dropped.
     */
    override fun receive(message: Message?) {
        message?.let {
            runOnUiThread {
                when {
                    message.chatId == chatId && message.msg_type == 15 -> {
                        //对方正在输入
                        showInputing(message)
                    }
                    // Checked before the chatId branch, so an own message of any other type never
                    // reaches addDataMsg.
                    sessionId == message.sender && message.msg_type != 7 && message.msg_type != 18 -> {
                        //自己发送的消息，处理发送失败的消息
                        if (message.msg_status == Constants.SEND_MESSAGE_FAILED) {
                            adapter.updateDataMsgStatus(message)
                        }
                    }
                    message.chatId == chatId -> {
                        when {
                            message.msg_type == 10 && "complaint_info_update" == message.content -> {
                                //客诉状态变化
                                viewModel.customerStatus(message.chatId)
                            }
                            message.msg_type == 10 && "complaint_lang_change" == message.content -> {
                                /** 语言变更 */
                                switchLanguageDialog.show(showLanguageCode)
                            }
                            message.msg_type == 10 && ("update_button_list" == message.content || "flow_complaint_finished" == message.content) -> {
                                //底部按钮更新
                                viewModel.customerBottomBtn(message.chatId)
                            }
                            else -> {
                                //附带离线消息拉取
                                if (seqIsContinuous(message.seq)) {
                                    // seqIsContinuous has already requested any seq gap before
                                    // this append.
                                    adapter.addDataMsg(message)
                                    //如果可见，执行滚动
                                    if (lastItemIsVisible() || message.msg_type == 18) {
                                        // Type 18 always scrolls to the new item; others scroll
                                        // only when the bottom was already visible.
                                        binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                                    }
                                }
                            }
                        }
                        // Type 19 also scrolls to the bottom, whichever branch above ran.
                        if (message.msg_type == 19) {
                            rvScrollToPosition()
                        }
                    }
                }
            }
        }
    }

    /**
     * The cached scrollToBottom flag returns true at once; otherwise the last item must be
     * completely visible, so a partly cut-off last message counts as not visible. Non-linear
     * layout managers also count as not visible.
     */
    private fun lastItemIsVisible(): Boolean {
        return if (scrollToBottom) {
            true
        } else {
            when (val layoutManager = binding.recyclerView.layoutManager) {
                is LinearLayoutManager -> {
                    return layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * cSeq:新消息的seq
     * isSend 是否是发送前检查
     *
     * listMaxSeq：集合中最大的seq
     * pageSize：新消息seq与集合最大seq的差值
     */
    @Synchronized
    private fun seqIsContinuous(cSeq: Long, isSend: Boolean = false): Boolean {
        // The guard reads as a received message with at least one loaded item, or a send check
        // with at least two. The newest seq is taken from the last item, or for a send check from
        // the one before it.
        val data = adapter.data
        val dataSize = data.size
        //当前集合中的消息长度
        if (dataSize > 0 && !isSend || isSend && dataSize > 1) {
            //seq > 0:接收的seq
            //presetSeq:发送的本地预设seq
            val seq = if (!isSend) data[dataSize - 1].seq else data[dataSize - 2].seq
            // A non-positive seq is treated as a local unsent item, so its presetSeq is used.
            val listMaxSeq = if (seq > 0) seq else data[dataSize - 1].presetSeq // 获取集合中最大的seq
            //当前消息与集合中消息的最大seq差值
            val pageSize = cSeq - listMaxSeq
            "isSend：$isSend>>是否有丢消息pageSize：$pageSize>>>listMaxSeq:$listMaxSeq>>>>seq:$seq》》》cSeq：$cSeq".wLog()
            // A gap over 1 requests the pageSize - 1 messages before cSeq. With a list max of 100
            // and cSeq 104, 3 records are requested ending at 103.
            if (pageSize > 1) {//当前消息 减去 集合中最大值 大于1 就认为是丢失了消息
                //拉取缺失的 pageSize - 1 个消息
                viewModel.getMessageRecords(
                    this,
                    chatId,
                    pageSize.toInt() - 1,
                    minSeq,
                    cSeq - 1,
                    beans = data
                )
                return true
            }

        }
        return true
    }

    /**
     * 消息状态更新
     */
    @Synchronized
    override fun updateStatus(message: Message?) {
        // Updates for other chats are ignored.
        message?.let { that ->
            if (that.chatId != chatId) {
                return@updateStatus
            }
            var refreshType = false
            val data = adapter.data
            val msg_type = that.msg_type
            // Type 16 updates are matched against reply_seq: every loaded message replying to that
            // seq gets its reply_seq negated, for example 57 becomes -57, and the whole list is
            // refreshed.
            if (16 == msg_type && that.chatId == chatId) {
                val lists = data.filter {
                    that.seq == it.reply_seq
                }
                if (lists.isNotEmpty()) {
                    refreshType = true
                    lists.forEach { bean ->
                        val indexOf = data.indexOf(bean)
                        if (indexOf > -1) {
                            bean.reply_seq = -bean.reply_seq
                            data[indexOf] = bean
                        }
                    }
                }
            }
            // The target row is found by message_id, else by seq among confirmed rows, searching
            // from the end so the newest duplicate wins.
            var i = data.indexOfLast {
                it.message_id == that.message_id
            }
            if (i == -1) {
                i = data.indexOfLast {
                    it.seq == that.seq && Constants.SEND_MESSAGE_FAILED != it.msg_status
                            && it.msg_status != Constants.SEND_MESSAGE_LOADING
                }
            }
            if (-1 == i) {
                //找不到相同数据
                if (refreshType) {
                    //集合有变化，执行刷新
                    runOnUiThread {
                        adapter.notifyDataSetChanged()
                    }
                }
            } else {
                val listMessage = data[i]
                val sendTime = that.sendTime
                // Only a positive sendTime overwrites. For type 16 only msg_type changes;
                // otherwise hint and read_num are copied, along with a positive seq and a non-zero
                // status.
                if (sendTime > 0) {
                    listMessage.sendTime = sendTime
                }
                if (16 == msg_type) {
                    listMessage.msg_type = msg_type
                } else {
                    listMessage.hint = that.hint
                    listMessage.read_num = that.read_num
                    val status = that.msg_status
                    if (that.seq > 0) {
                        listMessage.seq = that.seq
                    }
                    // When a row first turns successful, its seq is checked for gaps. This runs
                    // before msg_status is written, so the transition is seen only once.
                    if (Constants.SEND_MESSAGE_SUCCESS == status && Constants.SEND_MESSAGE_SUCCESS != listMessage.msg_status) {
                        seqIsContinuous(listMessage.seq, true)
                    }
                    if (status != 0) {
                        listMessage.msg_status = status
                    }
                }
                // Fields are mutated on the calling thread, but adapter notifications always run
                // on the UI thread. listMessage is passed as the payload for a partial rebind.
                runOnUiThread {
                    if (refreshType) {
                        //集合有变化，执行刷新
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemChanged(i, listMessage)
                    }
                }
            }
        }
    }

    override fun onFaceClick(emoji: EmoResult.Emoji?) {
        //表情点击回调，输入框插入emoji表情
        control?.addEmojiToInput(binding.editText, emoji)
    }

    /**
     * 下拉处理历史消息
     */
    override fun onRefresh() {
        // Pages older history from just below the oldest loaded seq, with the loaded count as
        // offset. An oldest seq of 31 requests up to 30 with isOffLine true. At seq 1 or below the
        // spinner is just stopped.
        if (adapter.data.size > 0) {
            lastSeq = adapter.data[0].seq
        }
        "下拉加载：lsatSeq:$lastSeq".wLog()
        if (lastSeq > 1) {
            viewModel.getHistoryMessages(
                this,
                chatId,
                adapter.data.size,
                minSeq = minSeq,
                lastSeq = lastSeq - 1,
                isOffLine = lastSeq > 30
            )
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * The focus timer stops on pause; onTextChanged or chatIsFocused starts it again.
     */
    override fun onPause() {
        super.onPause()
        // 关闭键盘
        Util.hideKeyboard(binding.editText)
        // 关闭定时器
        stopTimer()
    }

    /**
     * Clears the control's pending handler work and token timer, the typing reset and the three
     * StarChatUtil listeners, then detaches the socket listener and closes the connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        control?.handler?.removeCallbacksAndMessages(null)
        //清除定时器
        control?.stopUpdateTokenTimer()
        handle?.removeCallbacks(inputtingRunnable)
        StarChatUtil.getInstance().let {
            it.unRegisterReceiveMessageListener(this)
            it.unregisterMessageStatusListener(this)
            it.unregisterOfflineMessageListener(this)
        }
        "聊天界面执行-onDestroy".wLog()
        SocketUtil.getInstance(this).setWebSocketClientListener(null)
        SocketUtil.getInstance(getActivity()).closeConnect(true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Trimmed input drives the send/more button swap and the focus timer, so whitespace-only text
     * counts as empty; every change also re-runs the FAQ search.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s.toString().trim()
        if (TextUtils.isEmpty(input)) {
            binding.tvSend.visibility = View.GONE
            binding.imgMore.visibility = View.VISIBLE
            stopTimer()
        } else {
            if (timer == null) {
                chatIsFocused(binding.editText)
            }
            binding.tvSend.visibility = View.VISIBLE
            binding.imgMore.visibility = View.GONE
        }
        updateFaqData(input)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * With FAQ search on and a non-empty keyword, results replace the menu only for status 1 with
     * items; otherwise the menu returns if it has items. An empty keyword or disabled search also
     * cancels any pending search.
     */
    fun updateFaqData(keyword: String?) {
        binding.let {
            if (isFaqSearch && !TextUtils.isEmpty(keyword)) {
                viewModel.chatFaqSearch(keyword, customerLanguageCode) { faq ->
                    if (faq.search_result_status == 1 && !faq.items.isNullOrEmpty()) {
                        it.layoutBottom.visibility = View.VISIBLE
                        it.rvFaq.visibility = View.VISIBLE
                        it.rvBtnMenu.visibility = View.GONE
                        faqAdapter.setList(faq.items)
                        faqAdapter.highLight(faq.search_result_tab)
                    } else {
                        it.rvFaq.visibility = View.GONE
                        if (menuAdapter.data.isNotEmpty()) {
                            it.rvBtnMenu.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                it.rvFaq.visibility = View.GONE
                if (menuAdapter.data.isNotEmpty()) {
                    it.rvBtnMenu.visibility = View.VISIBLE
                }
                viewModel.cancelFaqSearch()
            }
        }
    }

    /**
     * Estimates the keyboard height as root height minus the visible frame's bottom. More than a
     * third of the screen hides the emoji panel, and any new positive value while the input has
     * focus scrolls to the bottom. A root of 2000 and a bottom of 1200 give 800, which is above
     * 666, so the panel is hidden.
     */
    override fun onGlobalLayout() {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = window.decorView.rootView.height
        // 键盘的高度差
        val heightDifference = screenHeight - rect.bottom
        if (heightDifference > screenHeight / 3) {
            // 键盘打开的状态
            postFaceView.visibility = View.GONE
        }
        if (heightDifference > 0 && lastHeightDifference != heightDifference
            && binding.editText.hasFocus()
        ) {
            rvScrollToPosition()
        }
        lastHeightDifference = heightDifference
    }

    /**
     * Only ACTION_DOWN is inspected, and the event always continues to super. With no focused
     * view, panels above the controls are closed. With one, isShouldHideInput decides, using the
     * FAQ list height as offset, and then panels and keyboard close after 200 ms. Exceptions are
     * logged and don't block the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (null != ev && ev.action == MotionEvent.ACTION_DOWN) {
            try {
                val v = currentFocus
                val offset =
                    if (binding.rvFaq.visibility == View.VISIBLE) binding.rvFaq.height else 0
                "隐藏软键盘-offset:${offset}, rvFaq.isVisible:${binding.rvFaq.visibility == View.VISIBLE}".wLog()
                if (null == v) {
                    //当前没有焦点，按触摸位置收起表情或更多面板
                    hidePanelOnTouch(ev)
                } else if (WCommonUtil.isShouldHideInput(
                        v,
                        ev, offset
                    )
                ) {
                    postFaceView.postDelayed({
                        postFaceView.visibility = View.GONE
                        binding.layoutMore.visibility = View.GONE
                        Util.hideKeyboard(binding.editText)
                    }, 200L)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "dispatchTouchEvent-软键盘处理异常\ne:${e.stackTraceToString()}".wLogE()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Closes the emoji panel, or else the more panel, when the touch is at or above the top of the
     * bottom controls; ev.y is compared with that top in window coordinates.
     */
    private fun hidePanelOnTouch(ev: MotionEvent) {
        when {
            postFaceView.visibility == View.VISIBLE -> {
                val location = intArrayOf(0, 0)
                bottomControls.getLocationInWindow(location)
                val controlsTop = location[1]
                val y = ev.y
                if (y <= controlsTop) {
                    postFaceView.visibility = View.GONE
                }
            }
            binding.layoutMore.visibility == View.VISIBLE -> {
                val location = intArrayOf(0, 0)
                bottomControls.getLocationInWindow(location)
                val controlsTop = location[1]
                val y = ev.y
                if (y <= controlsTop) {
                    binding.layoutMore.visibility = View.GONE
                }
            }
            else -> {}
        }
    }


    /**
     * On a re-login request from SocketUtil, further calls are dropped while one login is pending.
     * On success the message is resent as raw bytes when byteArray is present, else as a normal
     * message; on failure it is not resent.
     */
    override fun reLogin(msg: Message?, byteArray: ByteArray?) {
        if (isRqLoginCustomer) return
        isRqLoginCustomer = true
        viewModel.loginCustomer {
            isRqLoginCustomer = false
            if (null != it && msg != null) {
                //客诉登录成功，发送消息
                if (byteArray != null) {
                    SocketUtil.getInstance(this@NewChatActivity)
                        ?.sendMessage(msg, 0, byteArray)
                } else {
                    SocketUtil.getInstance(getActivity())
                        ?.sendMsg(msg, 1)
                }
            }
        }
    }

    /**
     * Uses the chatId passed in, not the field. It compares the reported lastSeq with the newest
     * confirmed local seq, falling back to the last row's seq and then to its presetSeq when that
     * is 0. A positive gap fetches that many records ending at lastSeq, so local 40 and reported
     * 43 give 3. A negative gap fetches lastSeq alone if it isn't loaded. Offline messages are
     * cleared only when nothing is fetched.
     */
    override fun offlineMessageListener(chatId: String, lastSeq: Long) {
        val data = adapter.data
        if (data.isEmpty()) return
        //接收消息成功，根据lastSeq补充拉取缺少的消息
        var baseSendSeq: Long
        //查找最后一条发送成功的消息
        var findLastBean: Message? = null
        val iterator = data.listIterator(data.size)
        while (iterator.hasPrevious()) {
            val previous = iterator.previous()
            if (Constants.SEND_MESSAGE_FAILED != previous.msg_status &&
                Constants.SEND_MESSAGE_LOADING != previous.msg_status
            ) {
                //最后一条发送成功的
                findLastBean = previous
                break
            }
        }
        baseSendSeq = findLastBean?.seq ?: data[data.size - 1].seq
        if (baseSendSeq == 0L) {
            //本地消息没有seq时使用本地预设的seq
            baseSendSeq = data[data.size - 1].presetSeq
        }
        //间隔数量 = 本次接收的离线消息seq值 - 本地准备发送的baseSendSeq
        val pageSize = lastSeq - baseSendSeq
        "拉去离线消息findLastBean：${findLastBean?.seq}>>>bottomSeq：$baseSendSeq》》》pageSize:$pageSize".wLog()
        if (pageSize > 0) {
            //拉取跳过的离线消息
            viewModel.getMessageRecords(
                this,
                chatId,
                pageSize.toInt(),
                minSeq,
                lastSeq,
                beans = data
            )
        } else {
            var isFetchingMissing = false
            if (pageSize < 0) {
                //判断本地是否存在该 seq 的数据
                val i = data.indexOfLast { it.seq == lastSeq }
                if (-1 == i) {
                    isFetchingMissing = true
                    //本地不存在，拉取该条消息
                    viewModel.getMessageRecords(
                        this,
                        chatId,
                        1,
                        minSeq,
                        lastSeq,
                        beans = data
                    )
                }
            }
            if (!isFetchingMissing) {
                //清除离线消息
                viewModel.clearingOfflineMessages(chatId, lastSeq)
            }
        }
    }

    /**
     * Orientation changes are forwarded to the adapter as a landscape flag.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        adapter.onConfigurationChanged(isLandscape)
    }

    companion object {
        /**
         * Applies MConstant.LANGUAGE_CODE to the application before launching and adds
         * FLAG_ACTIVITY_NEW_TASK; a null activity does nothing, and entryCode is added only when
         * non-empty.
         */
        fun start(activity: Activity?, title: String? = null, entryCode: String?) {
            activity?.let {
                LanguageUtil.changeLanguage(it.application, MConstant.LANGUAGE_CODE)
                WCommonUtil.startActivityAnimation(
                    it,
                    Intent(it, NewChatActivity::class.java).putExtra(
                        "title",
                        title ?: ""
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                        if (!TextUtils.isEmpty(entryCode)) {
                            this.putExtra("entryCode", entryCode)
                        }
                    })
            }
        }
    }
}
