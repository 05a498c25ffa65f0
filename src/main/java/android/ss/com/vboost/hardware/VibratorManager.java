/*
 * Drives the device vibrator for single taps, sustained vibrations and timed patterns read from a
 * JSON file. isSupportVibrator must run first: it stores the Vibrator service in the static
 * gVibrator, which every playing method checks, returning early when it is null. release clears
 * that reference. From O on, the haptic requests use a one-shot VibrationEffect; on N they play a
 * looping on/off pattern that a Timer created per call cancels. playJsonPattern schedules one
 * Timer per event at the event's start time. Each timer fires requestTransientHaptic or
 * requestContinuousHaptic unless stop ran after the pattern started, which isStop and stopCount
 * detect.
 */
package android.ss.com.vboost.hardware;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.ss.com.vboost.utils.LogUtil;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields and methods are static, so one vibrator reference and one stop state are shared by
 * every caller in the process.
 */
public class VibratorManager {

    private static final String TAG = VibratorManager.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by isSupportVibrator and cleared by release, or when the device reports no
     * vibrator. Pattern Timer threads read it through the haptic calls.
     */
    private static Vibrator gVibrator = null;

    /**
     * Off gap in ms at indexes 0 and 2 of the N pattern.
     */
    private static final int closePeriod = 5; //ms
    /**
     * Tap length in ms at level 1.0 on O and later; on N it is the fixed delay before the tap
     * pattern is cancelled.
     */
    private static final int oneClickTime = 300; // ms
    /**
     * Length in ms of one vibration segment at level 1.0 in the N pattern; level 0.5 gives 45 ms.
     */
    private static final int patternRange = 90; // ms
    /**
     * Set by stop and cleared when playJsonPattern starts a new pattern. Together with stopCount
     * it decides whether scheduled events play.
     */
    private static boolean isStop = false;
    // Counts stop() calls: a pattern event plays only if no stop() came after its pattern started.
    private static volatile int stopCount = 0;

    /**
     * initial and check if support Vibrator.
     * @param context context used to get the vibrator service
     * @return true if the device has a vibrator
     */
    public static boolean isSupportVibrator(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "3faec14ccb81c6afa9d042b2e199fcd9");
        if (result != null) {
            return (Boolean) result.result;
        }

        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.videoeditor");

        // Below N nothing is stored, so every later call returns early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LogUtil.error(TAG, "device sdk is below BuildVersion, not support vibrator!");
            return false;
        }

        /*get Vibrator service*/
        gVibrator = (Vibrator) ZeusTransformUtils.preCheckCast(
                                context.getSystemService(Context.VIBRATOR_SERVICE), Vibrator.class,
                                "jaldalix.plugin.videoeditor");
        // getSystemService may return null; gVibrator then stays null and the other methods do
        // nothing.
        if (gVibrator == null) {
            LogUtil.error(TAG, "get VIBRATOR_SERVICE fail!");
            return false;
        }

        boolean hasVibrator = gVibrator.hasVibrator();
        if (!hasVibrator) {
            LogUtil.error(TAG, "detect not has vibrator !");
            // The reference is dropped, so later calls treat a device without a vibrator like an
            // unregistered one.
            gVibrator = null;
        }

        return hasVibrator;
    }

    /**
     * simple short vibration
     * @param clickLevel range:0.0f ~ 1.0f
     * @param clickSharp range:0.0f ~ 1.0f
     */
    public static void requestTransientHaptic(float clickLevel, float clickSharp) {

        if (PatchProxy.proxy(new Object[]{new Float(clickLevel), new Float(clickSharp)}, null, changeQuickRedirect,
                true, "b865ae967ca237f8c26defd5dbc06b4a") != null) {
            return;
        }

        if (gVibrator == null) {
            LogUtil.error(TAG, "Vibrator is null !");
            return ;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Level 0.5 gives amplitude 127 and 150 ms; level 1.0 gives 255 and 300 ms.
            int amplitude = (int)(255f * clickLevel);

            long duration = (long)(oneClickTime * clickLevel);

            // Levels below 1/255 truncate to amplitude 0, which createOneShot rejects, so such
            // taps are dropped: 0.003 gives 0. Negative levels are dropped the same way.
            if (amplitude < 0x01)   return;

            // Amplitude is capped at 255 but duration is not, so level 2.0 plays 600 ms at 255.
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration,
                                                                    amplitude>255?255:amplitude);

            gVibrator.vibrate(vibrationEffect);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // a simple pulse: [closeTime, vibTime, closeTime, vibTime....]
            long pattern[] = new long[4];
            pattern[0] = closePeriod;
            // Level 0.5 builds [5, 45, 5, 45]: wait 5 ms, vibrate 45 ms, then loop over indexes 2
            // and 3.
            pattern[1] = (long) (patternRange * clickLevel);
            pattern[2] = closePeriod;
            pattern[3] = pattern[1];

            // repeat from index 2 until the timer cancels it
            gVibrator.vibrate(pattern, 2);

            // Each call starts its own Timer, which ends after its task. The cancel fires after
            // 300 ms whatever the level, on this vibrator even after release().
            Vibrator vibrator = gVibrator;
            Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "e9def3d0224b33d5e4a6a8fdbe19eac0") != null) {
                        return;
                    }
                    vibrator.cancel();
                    timer.cancel();
                }
            };

            timer.schedule(task, oneClickTime);

        }

    }

     /**
     * simple sustain vibration for n ms
     * @param vibLevel range:0.0f ~ 1.0f
     * @param vibSharp range:0.0f ~ 1.0f
     * @param vibTime unit:ms
     */
    public static void requestContinuousHaptic(float vibLevel, float vibSharp, float vibTime) {

        if (PatchProxy.proxy(new Object[]{new Float(vibLevel), new Float(vibSharp), new Float(vibTime)}, null,
                changeQuickRedirect, true, "c77456deaba3019ada88a8b5c07712cb") != null) {
            return;
        }

        if (gVibrator == null) {
            LogUtil.error(TAG, "Vibrator is null  !");
            return ;
        }

        Log.e(TAG, "requestContinuousHaptic: " + vibLevel);

        // The cast truncates: vibTime 120.9 gives 120 ms, and anything below 1 gives 0.
        int duration =  (int) vibTime;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Level 0.8 with vibTime 250 gives amplitude 204 for 250 ms.
            int amplitude = (int)(255f * vibLevel);

            // A one-shot needs a positive duration.
            if (amplitude < 0x01 || duration <= 0) return ;

            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration,
                                                                    amplitude>255?255:amplitude);

            gVibrator.vibrate(vibrationEffect);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // a simple pulse: [closeTime, vibTime, closeTime, vibTime....]
            long pattern[] = new long[4];
            pattern[0] = closePeriod;
            pattern[1] = (long) (patternRange * vibLevel);
            pattern[2] = closePeriod;
            pattern[3] = pattern[1];

            // repeat from index 2 until the timer cancels it
            gVibrator.vibrate(pattern, 2);

            // Captured so the cancel still reaches this vibrator after release has cleared
            // gVibrator.
            Vibrator vibrator = gVibrator;
            Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "f05c2c7a52b9ca9c5d5fa90042bc90a8") != null) {
                        return;
                    }
                    vibrator.cancel();
                    timer.cancel();
                }
            };

            // Unlike the tap, the loop runs for the requested duration instead of the fixed 300
            // ms; vibTime 120 cancels after 120 ms.
            timer.schedule(task, duration);

        }

    }


     /**
     * play Vibrator Json file
     * @param fileName Json file path
     */
    public static void playJsonPattern(String fileName) {

        if (PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true,
                "81519b521ac027d317ab94b16052e83b") != null) {
            return;
        }

        LogUtil.debug(TAG, "play a Json file Pattern");

        if (gVibrator == null) {
            LogUtil.error(TAG, "not register yet !");
            return ;
        }

        try {

            // A null result means the read failed. If parsing fails, a JSONException is caught
            // below and nothing plays. If an exception comes partway through the loop, scheduling
            // stops, but events already scheduled still play.
            String jsonString = readJsonFile(fileName);
            if(jsonString != null) {
                LogUtil.debug(TAG, "start to parse json file");
                JSONObject readjson = new JSONObject(jsonString);
                // Expected element shape: an Event object holding Time, EventType, an
                // EventParameters array of ParameterID/ParameterValue entries, and EventDuration
                // for continuous events.
                JSONArray readArray = readjson.getJSONArray("Pattern");

                // Reset so a new pattern plays after an earlier stop(). Events still pending from a
                // stopped pattern stay silent, as they carry the stop count of their pattern.
                isStop = false;
                int stops = stopCount;
                for (int i = 0; i < readArray.length(); i++) {
                    // optString returns "" when Event is absent, so such elements are skipped. An
                    // Event that is present but not an object still passes, and getJSONObject then
                    // throws.
                    if(!readArray.getJSONObject(i).optString("Event").equals("")) {
                        // Time is in seconds and becomes a delay in ms: 0.25 gives 250, and
                        // fractions of a ms are truncated.
                        long vibTime = (long) (readArray.getJSONObject(i).getJSONObject("Event").getDouble("Time") * 1000);

                        // Both default to 0 when no matching parameter exists, and a 0 level makes
                        // the haptic calls drop the event. Unknown ParameterIDs are ignored, and a
                        // later duplicate overwrites an earlier one.
                        float vibLevel = 0.0f;
                        float vibSharp =  0.0f;
                        JSONArray EventParameters = readArray.getJSONObject(i).getJSONObject("Event").getJSONArray("EventParameters");
                        for (int mi = 0; mi < EventParameters.length(); mi++){
                            switch (EventParameters.getJSONObject(mi).getString("ParameterID")){
                                case "HapticSharpness":
                                    vibSharp = (float) EventParameters.getJSONObject(mi).getDouble("ParameterValue");
                                    break;
                                case "HapticIntensity":
                                    vibLevel = (float) EventParameters.getJSONObject(mi).getDouble("ParameterValue");
                                    break;
                            }
                        }

                        // Only HapticTransient and HapticContinuous schedule anything; other types
                        // are skipped. Each event gets its own Timer thread, which its task
                        // cancels after running.
                        switch (readArray.getJSONObject(i).getJSONObject("Event").getString("EventType")){
                            case "HapticTransient":
                                // Copied into effectively final locals because the anonymous task
                                // cannot capture vibLevel and vibSharp, which are reassigned in
                                // the parameter loop.
                                float transientIntensity = vibLevel;
                                float transientSharpness = vibSharp;
                                Timer transientTimer = new Timer();
                                transientTimer.schedule(new TimerTask() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                                "e19a0f4c9523a1e8940fa2a9460c6d41") != null) {
                                            return;
                                        }
                                        // Stop check, traced: pattern A starts with stops 0; stop
                                        // raises stopCount to 1; pattern B starts with stops 1 and
                                        // clears isStop. A's pending events then see 0 != 1 and
                                        // stay silent, while B's events play.
                                        if (!isStop && stops == stopCount)
                                            requestTransientHaptic(transientIntensity, transientSharpness);
                                        transientTimer.cancel();
                                    }
                                }, vibTime);
                                break;

                            case "HapticContinuous":
                                double duration = readArray.getJSONObject(i).getJSONObject("Event").getDouble("EventDuration");
                                float continuousIntensity = vibLevel;
                                float continuousSharpness = vibSharp;
                                // EventDuration is also in seconds; 0.5 becomes 500 ms, and
                                // truncation to whole ms happens inside requestContinuousHaptic.
                                float continuousDuration = (float)duration * 1000;
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                                "798bb16e231bef0059bebaa83e79330d") != null) {
                                            return;
                                        }

                                        if (!isStop && stops == stopCount)
                                            requestContinuousHaptic(continuousIntensity, continuousSharpness, continuousDuration);
                                        timer.cancel();

                                    }
                                }, vibTime);
                                break;
                        }
                    }
                }

            } else{
                LogUtil.error(TAG, "read json data null,please check permisson or file path!");
            }

        } catch (JSONException e) {
            // Parse errors only print a stack trace; the caller gets no result or exception.
            e.printStackTrace();
        }

    }

     /**
     * stop Haptics(Vibrator), not release
     */
    public static void stop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "dca01fdbd5586a6f2eefe0effa0d021b")
                != null) {
            return;
        }

        LogUtil.debug(TAG, "stop Haptic immediately");

        if (gVibrator == null) {
            LogUtil.error(TAG, "Vibrator is null !");
            return ;
        }

        // isStop and stopCount suppress pending pattern events. cancel ends only what is playing
        // now.
        isStop = true;
        stopCount++;
        gVibrator.cancel();

    }

     /**
     * release Haptic service
     */
    public static void release() {
        // Pending pattern tasks then reach the null check in the haptic calls and only log. Cancel
        // timers already started on N still cancel the vibrator they captured.
        if (gVibrator != null) {
            gVibrator = null;
        }

    }

     /**
     * read Json file from data
     * @param fileName Json file path
     * @return file content, or null if reading fails
     */
    private static String readJsonFile(String fileName) {

                  PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true,
                          "1f030722ad96881c96a57f8a0f2c5b07");
                  if (result != null) {
                      return (String) result.result;
                  }

                  // Returned as "" only if reading succeeds on an empty file.
                  String Result = "";
                  try{

                      // Reads the whole file as UTF-8, one char at a time. A missing or unreadable
                      // file raises an IOException, such as FileNotFoundException from either
                      // reader constructor, and the method then returns null.
                      File jsonFile = new File(fileName);
                      FileReader fileReader = new FileReader(jsonFile);

                      InputStreamReader inputStreamReader= new InputStreamReader(new FileInputStream(jsonFile),"utf-8");
                      StringBuffer stringBuffer = new StringBuffer();

                      int ch;
                      while((ch= inputStreamReader.read())!=-1){
                          stringBuffer.append((char)ch);
                      }

                      fileReader.close();
                      inputStreamReader.close();
                      Result = stringBuffer.toString();

                  }catch(IOException e){
                      e.printStackTrace();
                      return null;
                  }

                 return Result;
                 }
}
