/*
 * Shows a full-screen, transparent dialog for push-to-talk voice search with the iFlytek
 * SpeechRecognizer. show() first asks for storage and audio permissions and adds the dialog only
 * once they are granted. Pressing the VoiceInputView starts listening with this fragment as the
 * RecognizerListener, and releasing it stops listening. Partial results collect in mIatResults
 * until the last one arrives. Their joined text then goes to the OnVoiceSearchListener, or, if it
 * is empty, the labels switch to a no-voice prompt, as they also do on a recognizer error.
 */
package cn.com.norronix.jiashan.widget;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.util.JsonParser;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceDialogFragment extends DialogFragment implements RecognizerListener {
    /**
     * Receives the final joined text. It may be null, in which case a non-empty result is simply
     * dropped.
     */
    OnVoiceSearchListener listener;
    @BindView(R.id.voiceView)
    VoiceInputView voiceInputView;
    @BindView(R.id.speakTipTv)
    TextView speakTipTv;
    @BindView(R.id.topTv)
    TextView topTv;
    /**
     * Created in onCreateView, where its parameters are set; the press callbacks start and stop
     * it.
     */
    private SpeechRecognizer mIat;
    /**
     * Partial results are keyed by their "sn" field, and insertion order is kept so segments join
     * in arrival order. A repeated sn replaces its earlier text. Each press starts them afresh.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        final View view = inflater.inflate(R.layout.frag_voice_input, container, false);
        ButterKnife.bind(VoiceDialogFragment.this, view);
        voiceInputView.setOnVoicePressListener(new VoiceInputView.OnVoicePressListener() {
            @Override
            public void onPress() {
                topTv.setText(R.string.text_listening);
                mIatResults.clear();
                mIat.startListening(VoiceDialogFragment.this);
            }

            @Override
            public void onRelease() {
                mIat.stopListening();
            }
        });
        //使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getContext(), code -> {
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showShort("初始化失败，错误码：" + code);
            }
        });
        if (mIat != null) {
            mIat.setParameter(SpeechConstant.ASR_PTT, "0");//不带标点，带标点"1"
        }
        return view;
    }

    @OnClick(R.id.closeIv)
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing the window in onStart, once the dialog exists, makes it fill the screen, and
            // the transparent background lets only the layout's own drawing show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The request is asynchronous: super.show runs only inside the callback, after both
        // permissions are granted, so a denial never adds the fragment. The activity is taken from
        // the manager's first fragment.
        new RxPermissions(manager.getFragments().get(0).getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (granted) {
                // Drops segments left over from an earlier showing of this same instance.
                mIatResults.clear();
                super.show(manager, tag);
            } else {
                ToastUtils.showLong("您拒绝了应用对语音权限的开启，请到系统设置中开启后再使用此功能！");
            }
        });
    }

    /**
     * Left empty: volume, speech-boundary and extra events do not change the dialog.
     */
    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * isLast marks the last result of a session. A segment whose JSON fails to parse is left out of the
     * joined text.
     */
    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        // The text comes from the parser, and the key comes from a second parse of the same
        // string. optString yields "" when sn is absent, so all such segments share that one key.
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
        String sn;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
            mIatResults.put(sn, text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isLast) {
            // Values join in key insertion order, e.g. sn "1" → "hello" and sn "2" → " world" give
            // "hello world".
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // An empty join is treated like a failed session: the prompt is shown and the listener
            // is not called.
            if (TextUtils.isEmpty(resultBuffer)) {
                topTv.setText(R.string.text_no_receive_voice);
                speakTipTv.setText(R.string.text_speak_tip);
                return;
            }
            // This method does not dismiss the dialog after delivering the text.
            if (listener != null) {
                listener.onTextResult(resultBuffer.toString());
            }
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        // Same reset as an empty final result, so the user sees one prompt for both kinds of
        // failure.
        topTv.setText(R.string.text_no_receive_voice);
        speakTipTv.setText(R.string.text_speak_tip);
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    public void setOnVoiceSearchListener(OnVoiceSearchListener l) {
        this.listener = l;
    }

    public interface OnVoiceSearchListener {
        void onTextResult(String text);
    }

}
