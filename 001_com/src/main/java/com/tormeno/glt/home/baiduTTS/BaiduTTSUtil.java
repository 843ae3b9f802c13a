/*
 * Puts two speech engines behind speak and stop: the platform TextToSpeech and the
 * SpeechSynthesizer SDK. The constructor creates TextToSpeech and reads credentials from Auth. A
 * background thread then checks the offline model files and posts message 100, on which the main
 * handler runs initTTs to configure and initialise the SDK. onInit picks the engine: hasOffLine
 * starts true and becomes false only when the platform engine fails or lacks Chinese, after which
 * calls go to the SDK.
 */
package com.tormeno.glt.home.baiduTTS;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.baiduTTS.control.InitConfig;
import com.tormeno.glt.home.baiduTTS.control.MainHandlerConstant;
import com.tormeno.glt.home.baiduTTS.listener.UiMessageListener;
import com.tormeno.glt.home.baiduTTS.util.Auth;
import com.tormeno.glt.home.baiduTTS.util.AutoCheck;
import com.tormeno.glt.home.baiduTTS.util.IOfflineResourceConst;
import com.tormeno.glt.home.baiduTTS.util.OfflineResource;
import com.tormeno.glt.home.utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaiduTTSUtil implements IOfflineResourceConst, TextToSpeech.OnInitListener {
    /**
     * Fixed paths of the two offline model files that checkOfflineResources tests and that initTTs
     * hands to the SDK when not in online mode.
     */
    private static final String TEXT_FILENAME = "/sdcard/baiduTTS/bd_etts_text.dat";
    private static final String MODEL_FILENAME = "/sdcard/baiduTTS/"
            + "bd_etts_common_speech_m15_mand_eng_high_am-mgc_v3.6.0_20190117.dat";

    private static final String TEXT = "欢迎使用百度语音合成，"
            + "aaaafffdd";
    private static final String TAG = "MiniActivity";
    private static final String TEMP_DIR = "/sdcard/baiduTTS"; // 重要！请手动将assets目录下的dat 文件复制到该目录

    private Context mContext;
    /**
     * Static, so it is shared by every instance; SPEEK_START and SPEEK_FINISH messages from the
     * SDK listener set and clear it, so it tracks only SDK playback.
     */
    public static boolean ISSPEEK = false;
    private Handler mainHandler;
    private String desc;
    //语音引擎工具
    public SpeechSynthesizer mSpeechSynthesizer;
    private TextToSpeech textToSpeech;

    private String appId ;
    private String appKey ;
    private String secretKey ;
    private String sn ;
    /**
     * While true, speak and stop use the platform engine; onInit may clear it.
     */
    private boolean hasOffLine = true;
    private TtsMode ttsMode = DEFAULT_SDK_TTS_MODE;
    /**
     * Derived once from the default mode constant, so the offline-file steps in initTTs run only
     * when that default is not ONLINE.
     */
    private boolean isOnlineSDK = TtsMode.ONLINE.equals(DEFAULT_SDK_TTS_MODE);

    private OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(mContext, voiceType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return offlineResource;
    }


    public BaiduTTSUtil(Context context){
        mContext= MyApp.getAppContext();
        // One handler does two jobs: what == 100 triggers initTTs, and the SDK listener's start
        // and finish messages update ISSPEEK; any msg.obj goes to print.
        mainHandler = new Handler(msg -> {
            if (msg.what == 100) {
                initTTs();
            }
            if (msg.obj != null) {
                print(msg.obj.toString());
            }
            if(msg.what==MainHandlerConstant.SPEEK_START){
                ISSPEEK=true;
            }
            if(msg.what==MainHandlerConstant.SPEEK_FINISH){
                ISSPEEK = false;
            }
            return false;
        });
        if(textToSpeech==null){
            textToSpeech = new TextToSpeech(mContext, this);
        }
        appId =   Auth.getInstance(mContext).getAppId();
        appKey =   Auth.getInstance(mContext).getAppKey();
        secretKey =   Auth.getInstance(mContext).getSecretKey();
        sn =   Auth.getInstance(mContext).getSn();
        // File checks run off the main thread; the 20 ms delayed message then brings initTTs back
        // onto the handler's thread.
        new Thread(() -> {
            // createOfflineResource catches its exceptions and returns null, so even a failure
            // here still leads to the message below.
            if (!checkOfflineResources()) {
                // 离线资源不可读时先创建男声离线资源
                createOfflineResource("M");
            }
            mainHandler.sendEmptyMessageDelayed(100, 20);
        }).start();
    }

    private void initTTs() {
        LoggerProxy.printable(true); // 日志打印在logcat中
        if (!isOnlineSDK) {
            // 检查2个离线资源是否可读
            boolean isSuccess = checkOfflineResources();
            // Returning early leaves mSpeechSynthesizer null, which speak and stop check for
            // before using it.
            if (!isSuccess) {
                return;
            } else {
                print("离线资源存在并且可读, 目录：" + TEMP_DIR);
            }
        }

        // 2. 初始化SpeechSynthesizer
        SpeechSynthesizerListener listener = new UiMessageListener(mainHandler);
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);



        // Each setter returns a status code; checkResult only reports non-zero codes, and
        // initialisation carries on regardless.
        int result = mSpeechSynthesizer.setAppId(appId);
        checkResult(result, "setAppId");
        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(result, "setApiKey");

        // 2.1 设置离线资源相关路径（临时目录为/sdcard/baiduTTS, 该目录请手动将assets 资源拷贝过去）
        if (!isOnlineSDK) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        }
        // 2.2 发音选择，
        String speaker ="0";
        // Style 1 selects speaker "0" and any other style selects "4", so the initial "0" is
        // always overwritten.
        if(SpUtils.getStyle()==1){
            speaker = "0";//女生
        }else {
            speaker = "4";//男生
        }
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        // The sn parameter is set only when Auth returned one.
        if (sn != null) {
            mSpeechSynthesizer.setParam(PARAM_SN_NAME, sn);
        }

        // 3. 批量化参数传入sdk
        Map<String, String> params = new HashMap<>();
        if (!isOnlineSDK) {
            // 离线资源文件
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // The offline file paths are given twice: as direct params above, and in this map for the
        // InitConfig that AutoCheck uses.
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // AutoCheck replies with message 100 carrying itself as msg.obj; its debug text is read
        // while holding its lock.
        AutoCheck.getInstance(mContext.getApplicationContext()).check(initConfig, new Handler(msg -> {
            if (msg.what == 100) {
                AutoCheck autoCheck = (AutoCheck) msg.obj;
                synchronized (autoCheck) {
                    String message = autoCheck.obtainDebugMessage();
                    print(message);
                }
            }
            return false;
        }));
        // 4. 初始化
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");
    }

    /**
     * 检查 TEXT_FILENAME, MODEL_FILENAME 这2个文件是否存在，不存在请自行从assets目录里手动复制
     */
    private boolean checkOfflineResources() {
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        // Returns false at the first unreadable file, e.g. a missing text model skips the speech
        // model check.
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                print("[ERROR] 文件不存在或者不可读取，请从demo的assets目录复制同名文件到：" + f.getAbsolutePath());
                print("[ERROR] 初始化失败！！！");
                return false;
            }
        }
        return true;
    }

    public void speak(String string) {
        if(hasOffLine){
            // QUEUE_FLUSH drops anything queued or playing, so each call interrupts the previous
            // utterance.
            textToSpeech.speak(string, TextToSpeech.QUEUE_FLUSH, null);
        }else {
            if(mSpeechSynthesizer==null){
                print("[ERROR], 初始化失败");
                return;
            }
            // On the SDK path, current synthesis is stopped first to get the same interrupting
            // behaviour.
            stop();
            int result = mSpeechSynthesizer.speak(string);
            print("合成并播放 按钮已经点击");
            checkResult(result, "speak");
        }

    }

    public  void stop() {
        if(hasOffLine){
            textToSpeech.stop();
        }else {
            if(mSpeechSynthesizer==null){
                return ;
            }
            print("停止合成引擎 按钮已经点击");
            int result = mSpeechSynthesizer.stop();
            checkResult(result, "stop");
        }

    }


    private void print(String message) {
    }

    /**
     * Shuts down both engines; the SDK reference is nulled so later SDK-path calls hit the null
     * check instead of the released instance.
     */
    public void onDestroy() {
        if (textToSpeech != null){
            if (textToSpeech != null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
            }
        }
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
            print("释放资源成功");
        }
    }

    /**
     * 初始化的检查函数，输出结果能够帮助排查初始化失败的问题
     */
    private void checkResult(int result, String method) {
        // Zero means success; only other codes are reported.
        if (result != 0) {
            print("error code :" + result + " method:" + method);
        }
    }

    @Override
    public void onInit(int status) {
        //判断是否转化成功
        if (status == TextToSpeech.SUCCESS){
            //默认设定语言为中文，原生的android貌似不支持中文。
            int result = textToSpeech.setLanguage(Locale.CHINA);
            textToSpeech.setPitch(1.0f);
            textToSpeech.setSpeechRate(1.0f);
            // The language result is checked only after pitch and rate are set; results such as
            // LANG_AVAILABLE keep the platform engine.
            if(result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED){
                hasOffLine  = false;
            }

        } else {
            hasOffLine = false;
        }

    }
}
