/*
 * Checks how RichTextAnalyzeUtils.extractContent splits a tagged message string into an ordered
 * list of ImgListBean parts, and how StarRichTextView lays those parts out as child views. Both
 * tests use the RICH sample, so the view test relies on the five parts the parsing test pins down.
 */
package com.elvator.chat.sdk.common.view.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.elvator.chat.sdk.bean.ImgListBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's rich text: its parts in order, and the view that shows them. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    /**
     * Mixes a text tag, loose text, a link, a line break, an image with size attributes and a
     * video whose poster and duration are unquoted, so the parser must read double, single and
     * missing quotes.
     */
    private static final String RICH = "<text Hi>see <a href=\"https://h/faq\">this page</a><br>now"
            + "<img src=\"https://h/1.png\" width=\"200\" height=\"100\"><video src='https://h/v.mp4' poster=https://h/p.jpg duration=75>";

    @Test
    public void partsInOrderWithTextRunsJoined() {
        List<ImgListBean> parts = RichTextAnalyzeUtils.INSTANCE.extractContent(RICH, "m1");
        assertEquals(5, parts.size());
        assertEquals("Hisee ", parts.get(0).getText());
        assertEquals(3, parts.get(1).getImgType());
        assertEquals("this page", parts.get(1).getText());
        assertEquals("https://h/faq", parts.get(1).getImgPath());
        // The br becomes a newline at the start of the next text run, which is its own part
        // because the link sits between the two runs.
        assertEquals("\nnow", parts.get(2).getText());
        assertEquals(200, parts.get(3).getImageWidth());
        assertEquals("https://h/v.mp4", parts.get(4).getVideoPath());
        // duration=75 is formatted as minutes and seconds: 75 is 1 minute 15 seconds, shown as
        // 01:15.
        assertEquals("01:15", parts.get(4).getVideoDurationFormatTime());
        assertEquals("m1", parts.get(4).getMsgId());
        // plain text (a customer's message) is one text part, a stray '<' included
        parts = RichTextAnalyzeUtils.INSTANCE.extractContent("a < b", "m2");
        assertEquals(1, parts.size());
        assertEquals("a < b", parts.get(0).getText());
    }

    @Test
    public void viewShowsTextAndMediaAndReportsTheTappedPart() {
        StarRichTextView view = new StarRichTextView(RuntimeEnvironment.getApplication());
        int[] tapped = {-1};
        view.setRichClickBackListener((position, url) -> tapped[0] = position);
        view.setContent(RichTextAnalyzeUtils.INSTANCE.extractContent(RICH, "m1"), false);
        assertEquals(3, view.getChildCount()); // text with its link, image, video
        assertTrue(view.getChildAt(0) instanceof TextView);
        // Both text parts and the link's text are folded into one TextView, so five parts become
        // three children.
        assertEquals("Hisee this page\nnow", ((TextView) view.getChildAt(0)).getText().toString());
        view.getChildAt(2).performClick();
        // Tapping the third child, the video, reports 4, its index in the parts list rather than
        // among the children.
        assertEquals(4, tapped[0]);
    }
}
