/*
 * Robolectric tests of the search screen that opens from the home search box. Typing into
 * searchEt, with no submit press, makes the screen load services and news from the Server rule.
 * The adapter rows are flattened into prefixed strings so that whole results compare as lists, and
 * tagLayout's children are read as the search history. Voice input goes through
 * VoiceDialogFragment after RECORD_AUDIO is denied or granted on the Robolectric shadows. The
 * speech.text system property sets what is heard, and the @After hook clears it so that speech
 * cannot carry into the next test.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.model.NoMoreData;
import cn.com.norronix.jiashan.multitype.model.ServiceInfo;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.widget.VoiceDialogFragment;
import cn.dalnedex.android.library.SimpleActivity;
import com.iflytek.cloud.RecognizerResult;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchContentTest {
    @Rule
    public final Server server = new Server();

    @After
    public void noSpeech() {
        System.clearProperty("speech.text");
    }

    private static SimpleActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.searchRl);
        SimpleActivity search = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(search.getCurrentFragment() instanceof SearchContentFragment);
        return search;
    }

    private static List<?> rows(SimpleActivity search) {
        RecyclerView list = search.findViewById(R.id.contentView);
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** One line per row: "T:" titles, "S:" services, "N:" news, "E:" the end row. */
    private static List<String> shown(SimpleActivity search) {
        List<String> out = new ArrayList<>();
        for (Object row : rows(search)) {
            if (row instanceof Title) {
                out.add("T:" + ((Title) row).title);
            } else if (row instanceof ServiceInfo) {
                out.add("S:" + ((ServiceInfo) row).name);
            } else if (row instanceof News) {
                out.add("N:" + ((News) row).title);
            } else if (row instanceof NoMoreData) {
                // NoMoreData rows contribute their value text; rows of any other type are left
                // out.
                out.add("E:" + ((NoMoreData) row).value);
            }
        }
        return out;
    }

    /**
     * Counts only News rows, so titles, services and the end row do not affect page totals.
     */
    private static long news(SimpleActivity search) {
        return rows(search).stream().filter(row -> row instanceof News).count();
    }

    private static List<String> tags(SimpleActivity search) {
        ViewGroup tagLayout = search.findViewById(R.id.tagLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            out.add(((TextView) tagLayout.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static void type(SimpleActivity search, String text) {
        ((EditText) search.findViewById(R.id.searchEt)).setText(text);
    }

    private static void scrollToEnd(SimpleActivity search) {
        RecyclerView list = search.findViewById(R.id.contentView);
        // Scrolls to the last adapter position, for example 23 when there are 24 rows, which the
        // tests expect to load the next page; Routes.idle then runs the scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Routes.idle();
    }

    @Test
    public void typingSearchesServicesThenNewsAndCancelCloses() {
        SimpleActivity search = openSearch();
        // Typing alone starts the search; no button is pressed.
        type(search, "养老");
        Routes.until(() -> !rows(search).isEmpty());
        assertEquals(Arrays.asList("T:相关服务", "S:养老金发放查询", "S:养老资格认证", "T:相关资讯",
                "N:2024年嘉善县退休人员基本养老金调整到位", "N:我县开展2024年养老待遇资格认证工作",
                "N:灵活就业人员参加职工养老保险办法"), shown(search));
        // Search results carry no top-flagged news.
        assertTrue(rows(search).stream().noneMatch(row -> row instanceof News && ((News) row).isTop));
        // The typed word becomes the only history tag.
        assertEquals(Arrays.asList("养老"), tags(search));

        Routes.click(search, R.id.cancelTv);
        assertTrue(search.isFinishing());
        // lets ButterKnife take clicks again in the next test of this JVM
        Routes.idle();
    }

    @Test
    public void scrollingLoadsTheNextNewsPageUntilAnEmptyOneForEachSearch() {
        SimpleActivity search = openSearch();
        // 20 news fill the first page: the next one is empty and ends the list
        type(search, "见习");
        // 20 news fill a page, so scrolling asks for another; the empty next page adds the end row
        // and no news.
        Routes.until(() -> news(search) == 20);
        scrollToEnd(search);
        Routes.until(() -> shown(search).contains("E:没有更多数据了~"));
        assertEquals(20, news(search));

        // a new search pages again: a service and 22 news, the last 2 on the second page
        type(search, "就业");
        // A new search replaces the old rows and restarts at page one, so the count is 20, not 40.
        Routes.until(() -> shown(search).contains("S:就业政策"));
        assertEquals(20, news(search));
        scrollToEnd(search);
        // Page two adds the last 2 of the 22 news, and no end row follows because that page was
        // not empty.
        Routes.until(() -> news(search) == 22);
        List<String> shown = shown(search);
        assertEquals(Arrays.asList("T:相关服务", "S:就业政策", "T:相关资讯"), shown.subList(0, 3));
        assertEquals("N:2023年第1期就业见习岗位信息", shown.get(shown.size() - 1));
        assertFalse(shown.contains("E:没有更多数据了~"));
    }

    @Test
    public void historyKeepsTheLastFiveAndATappedEntrySearchesIt() {
        SimpleActivity search = openSearch();
        List<String> words = Arrays.asList("养老", "医保", "就业", "社保卡", "医保", "失业", "工伤");
        List<String> expected = new ArrayList<>();
        // Models the history: a repeated word is not added again and keeps its first place, and
        // only the last five are shown. The seven words give 养老 医保 就业 社保卡 失业 工伤, which is trimmed
        // to 医保 就业 社保卡 失业 工伤.
        for (String word : words) {
            type(search, word);
            if (!expected.contains(word)) {
                expected.add(word);
            }
            // Waiting after each word checks every step of the trimming, not just the final list.
            Routes.until(() -> tags(search).equals(expected.subList(Math.max(0, expected.size() - 5), expected.size())));
        }
        assertEquals(Arrays.asList("医保", "就业", "社保卡", "失业", "工伤"), tags(search));

        Routes.until(() -> shown(search).contains("N:工伤保险待遇调整政策解读"));
        ViewGroup tagLayout = search.findViewById(R.id.tagLayout);
        // Tapping the first tag, 医保, loads that word's results, while the box still holds 工伤.
        tagLayout.getChildAt(0).performClick();
        Routes.until(() -> shown(search).contains("S:医保账户查询"));
        assertEquals("工伤", ((EditText) search.findViewById(R.id.searchEt)).getText().toString());

        // A second search screen shows the same tags, so the history outlives the screen.
        SimpleActivity again = openSearch();
        assertEquals(Arrays.asList("医保", "就业", "社保卡", "失业", "工伤"), tags(again));
    }

    @Test
    public void voiceInputFillsTheBoxAndSearchesOnceTheMicrophoneIsAllowed() throws InterruptedException {
        SimpleActivity search = openSearch();
        // The speech text is set before the denied attempt, so only the permission decides that no
        // dialog opens.
        System.setProperty("speech.text", "失业");

        // refused: no dialog
        Routes.click(search, R.id.voiceIv);
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // Both requested permissions are answered as denied; the screen must toast and add no
        // VoiceDialogFragment.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Routes.idle();
        assertEquals("您拒绝了应用对语音权限的开启，请到系统设置中开启后再使用此功能！", ShadowToast.getTextOfLatestToast());
        assertTrue(search.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof VoiceDialogFragment));

        // allowed: nothing heard keeps the dialog asking, then the heard text fills the box
        DialogFragment voice = openAllowedVoice(search);
        View mic = voice.getDialog().findViewById(R.id.voiceView);
        // With the property cleared nothing is heard, so the dialog shows text_no_receive_voice
        // and stays added.
        System.clearProperty("speech.text");
        speak(mic);
        assertEquals(search.getString(R.string.text_no_receive_voice), ((TextView) voice.getDialog().findViewById(R.id.topTv)).getText().toString());
        assertTrue(voice.isAdded());

        // the microphone takes a new press only after 1.5 s
        Thread.sleep(1600);
        System.setProperty("speech.text", "失业");
        speak(mic);
        // A heard word fills the box, closes the dialog and searches, so it becomes the only tag.
        assertEquals("失业", ((EditText) search.findViewById(R.id.searchEt)).getText().toString());
        assertFalse(voice.isAdded());
        Routes.until(() -> shown(search).contains("N:失业保险金线上申领流程"));
        assertEquals(Arrays.asList("失业"), tags(search));
    }

    private static void speak(View mic) {
        // A press is ACTION_DOWN then ACTION_UP at the same point, followed by Routes.idle.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Routes.idle();
    }

    @Test
    public void aSecondUtteranceInTheOpenDialogKeepsNothingOfTheFirst() throws InterruptedException {
        SimpleActivity search = openSearch();
        VoiceDialogFragment voice = openAllowedVoice(search);
        View mic = voice.getDialog().findViewById(R.id.voiceView);

        // the first utterance brings two partial segments, then the recognizer fails
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Partial results, numbered by sn and with ls false, are fed straight to onResult while
        // the microphone is held down.
        voice.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"失业\"}]}]}"), false);
        voice.onResult(new RecognizerResult("{\"sn\":2,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"保险\"}]}]}"), false);
        // Releasing without a final result leaves the dialog open.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Routes.idle();
        assertTrue(voice.isAdded());

        Thread.sleep(1600);
        System.setProperty("speech.text", "医保");
        speak(mic);
        // The box holds only the second word, so the first utterance's two partial segments were
        // dropped.
        assertEquals("医保", ((EditText) search.findViewById(R.id.searchEt)).getText().toString());
    }

    /** The microphone allowed, the voice button opens the voice dialog. */
    private static VoiceDialogFragment openAllowedVoice(SimpleActivity search) {
        // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted before the click, so the voice
        // button opens the dialog instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Routes.click(search, R.id.voiceIv);
        Routes.idle();
        // findFirst().get() fails the test if no VoiceDialogFragment was added.
        return (VoiceDialogFragment) search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VoiceDialogFragment).findFirst().get();
    }

    @Test
    public void offlineASearchFailsWithAMessage() {
        SimpleActivity search = openSearch();
        // The Server goes offline before typing, so the first search fails with a toast, shows no
        // rows, and leaves nothing unhandled on the Server rule.
        server.offline();
        type(search, "养老");
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(search).isEmpty());
        assertTrue(server.unhandled().isEmpty());
    }
}
