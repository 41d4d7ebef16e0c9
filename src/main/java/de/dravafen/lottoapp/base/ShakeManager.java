package de.dravafen.lottoapp.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import de.dravafen.lottoapp.base.interfaces.ShakeListener;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * ShakeManager
 * Listens to Accelerometer, detects shaking and sends shake event to the onShake function off all registered ShakeListeners.
 * <p>
 * <h4>Usage:</h4><br>
 * <p>
 * 1. Implement the ShakeListener Interface to your Activity<br>
 * YourActivity implements ShakeListener<br>
 * <p>
 * 2. Add the two required methods for resuming and pausing the ShakeManager on Activity onResume, onPause.<br>
 * private ShakeManager iShakeManager;<br>
 * <p>
 * // for tests in onCreate: iShakeManager = new ShakeManager(this); you have to call them befor resume / pause<br>
 * <p>
 * public void onResume() {<br>
 * super.onResume();<br>
 * iShakeManager.addShakeListener(this);<br>
 * iShakeManager.resume();<br>
 * }<br>
 * <p>
 * public void onPause() {<br>
 * super.onPause();<br>
 * iShakeManager.pause();<br>
 * if(!iShakeManager.removeShakeListener(this)){<br>
 * Log.d("de.dravafen.lottoapp.base.ShakeManager", "removeShakeListener failed");<br>
 * }<br>
 * }<br>
 * <p>
 * 3. Porgramm your OnShake() event code.<br>
 * public void onShake() {<br>
 * Log.d("de.dravafen.lottoapp.base.ShakeManager", "onShake Event captured in Class BottomTab.");<br>
 * iShakeManager.pause();<br>
 * // start your Activity or whatever you wanna to do<br>
 * }<br>
 * <p>
 * <p>
 * ToDo:<br>
 * - Handling auf das nicht Verfügbar machen /  Löschen des NullPointerExceptions für Sensor getDefaultSensor(SensorManager.SENSOR_ACCELEROMETER);<br>
 * <br>
 */
public class ShakeManager implements SensorEventListener {


    private static final String TAG = "ShakeManager";






    private SensorManager iSensorManager = null;
    //if the SensorManager could not be acquired this value gets set to false
    private boolean iSensorSupported = true;
    //if the sensor TYPE_ACCELEROMETER is not supported this values get set to false
    private boolean iAccelerometerSupported = true;
    //if sensor is Listening via registerListener
    private boolean iIsListening = false;

    /**
     * The last axis values start at -1 and iLastTime at 0, so the first reading's time difference
     * is the full clock value and its force is close to zero, which never counts as a shake.
     */
    private float iLastX = -1.0f;
    private float iLastY = -1.0f;
    private float iLastZ = -1.0f;
    private long iLastTime = 0;
    //Collections
    private LinkedList<ShakeListener> iShakeListener = new LinkedList<ShakeListener>();
    //Reference to Application context for GET_SERVICE request
    private Context iContext = null;
    //shakecount
    private int iShakeCount = 0;
    //last shake action
    private long iLastShake = 0;
    //last force action
    private long iLastForce = 0;

    //faktor 1 is the shake treshold
    private static final int cFORCE_THRESHOLD = 35;
    //amount of shakes
    private static final int cSHAKE_COUNT = 4;
    //time in ms to store shakes
    private static final int cSHAKE_DURATION = 1000;
    //time in ms after which the shakescounter is reset if shake threshold was reached
    private static final int cSHAKE_TIMEOUT = 500;
    // minimum time between force measurement
    private static final int cTIME_THRESHOLD = 150;

    /**
     * Interval of how many shakes where collected until a new average is calculated.
     */
    private static final int cAVERAGE_INTERVAL = 7;

    /**
     * Multiplicator for the average shakestrength managed in by the predefined factor.
     */
    private static final float cAVERAGE_FACTOR = 0.6f;

    //value to adjust shake behaviour
    private float iAverageFaktor = 0.6f;


    /**
     * Boolean which manually turns the ShakeManager off.
     * If true then the internal resume and pause functions return without any instructions
     * and therefore nothing happens on the fly.
     */

    private boolean iManuallyDeactivated = false;


    private int iShakeValueCountUpwards = 0;


    private int iShakeValueCountFlat = 0;


    /**
     * Ring buffers of at most cAVERAGE_INTERVAL (7) strong readings each, one for upward and one
     * for flat orientation, used to adapt the threshold to the device.
     */
    private ArrayList<Long> iShakeThresholdUpwards = new ArrayList<Long>();


    private ArrayList<Long> iShakeThresholdFlat = new ArrayList<Long>();


    /**
     * Contructor
     *
     * @param aContext Application Context
     */
    public ShakeManager(Context aContext) {
        iContext = aContext;
        // Restores the buffers saved by an earlier pause, so the adapted threshold survives
        // restarts.
        readAverageFromFileSystem();
        Log.d(TAG, "Constrctor called");
    }


    /**
     * Adds an instance of type ShakeListener to listen for Shake Events
     *
     * @param aShakeListener instance of at least ShakeListener Interface
     */
    public void addShakeListener(ShakeListener aShakeListener) {
        Log.d(TAG, "ENTER: addShakeListener");
        // The same listener may be added more than once and is then called once per entry.
        iShakeListener.add(aShakeListener);
        Log.d(TAG, "Listener added. Listeners quesize is: " + iShakeListener.size());
        Log.d(TAG, "EXIT: addShakeListener");
    }


    /**
     * Sets a new value for the average of shakes.
     *
     * @param aFactor float value between 0.0f and 1.0f.
     */
    public void setAverageFactor(float aFactor) {
        // Values outside 0.0 to 1.0 are ignored and the old factor stays.
        if ((aFactor >= 0.0f) && (aFactor <= 1.0f)) {
            iAverageFaktor = aFactor;
        }
    }


    /**
     * Gets the value of the average factor.
     *
     * @return value between 0.0f and 1.0f.
     */
    public float getAverageFactor() {
        return iAverageFaktor;
    }


    /**
     * Manually turns the ShakeManager off and pauses it.
     */
    public void turnOff() {
        iManuallyDeactivated = true;
        // Pausing here also saves the collected averages.
        pause();
    }


    /**
     * Shakemanager will listen to ShakeEvents and handle them.
     */
    public void turnOn() {
        iManuallyDeactivated = false;
        resume();
    }


    /**
     * Check if the Shakemanager is manually turned off.
     *
     * @return true id Shakemanager is manually turned off, otherwise false.
     */
    public boolean isTurnedOff() {
        return iManuallyDeactivated;
    }


    /**
     * Removes a Listener from the instance of the ShakeManager so it
     * no longer listens to Shake events.
     *
     * @param aShakeListener instance of at least Shakelistener
     * @return true if the ShakeListener was registers and removed successfully, otherwise false.
     */
    public boolean removeShakeListener(ShakeListener aShakeListener) {
        Log.d(TAG, "removing listener");
        return iShakeListener.remove(aShakeListener);
    }


    /**
     * Registers the SensorManager
     */
    public void resume() {
        Log.d(TAG, "ENTER: resume");
        // The SensorManager is fetched again on every resume because pause clears it.
        this.iSensorManager = (SensorManager) iContext.getSystemService(Context.SENSOR_SERVICE);
        //if Sensormanager could not be aquired then ..
        if (this.iSensorManager == null) {
            Log.d(TAG, "Could not aquire SensorManager.");
            iSensorSupported = false;
            iAccelerometerSupported = false;
            iIsListening = false;
            Log.d(TAG, "EXIT: resume");
            return;
        }
        // The manual switch is checked only after a SensorManager was found, so a missing service
        // still marks the sensor as unsupported.
        if (this.iManuallyDeactivated) {
            Log.d(TAG, "ShakeManager was manually deactivated");
            return;
        }

        // registerListener returns false when the accelerometer cannot be registered, e.g. a
        // device without one.
        if (!this.iSensorManager.registerListener(this,
                                                  this.iSensorManager.getDefaultSensor(
                                                          Sensor.TYPE_ACCELEROMETER),
                                                  SensorManager.SENSOR_DELAY_NORMAL)) {
            Log.d(TAG,
                  "Sensor.TYPE_ACCELEROMETER is not supported. unregistering listener from Sensormanager");
            iSensorManager.unregisterListener(this);
            iAccelerometerSupported = false;
            Log.d(TAG, "EXIT: resume");
        } else {

            iIsListening = true;
            Log.d(TAG, "Sensor.TYPE_ACCELEROMETER is supported. Listener registered");
            Log.d(TAG, "EXIT: resume");

        }

    }


    /**
     * Unregisters the SensorManager from the ShakeListener.
     */
    public void pause() {
        Log.d(TAG, "ENTER: pause");
        if (this.iSensorManager != null) {
            this.iSensorManager.unregisterListener(this);
            // Cleared so a later resume registers afresh and a second pause does nothing to the
            // sensor.
            this.iSensorManager = null;
            Log.d(TAG, "unregistered listener");
        }
        iIsListening = false;
        // The averages are written on every pause, including turnOff.
        writeAverageToFileSystem();
        Log.d(TAG, "EXIT: pause");
    }


    /**
     * Returns whether the instance of ShakeManager is actually listening
     * to SensorManager Events or not.
     *
     * @return True, if it is listening to events, otherwise false.
     */
    public boolean isListening() {
        return iIsListening;
    }


    /**
     * Returns if the Accelerometer Sensor is supported. If not then no shake detection
     * would be possible (any more).
     *
     * @return true if both the SensorManager and the Accelerometer are supported.
     */
    public boolean isAccelerometerSupported() {
        //if both are true return them
        return iSensorSupported && iAccelerometerSupported;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "ENTER onSensorChanged");

        //event is Accelerometerevent and there is at least Listener

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && iShakeListener != null) {
            // values[0..2] are the X, Y and Z accelerations. With Z=9.8 and Y=4, 9.8/2.5=3.92 is
            // below 4, so the reading counts as upward.
            float X = event.values[0];
            float Y = event.values[1];
            float Z = event.values[2];

            //calculate direction: true if the device is held upwards rather than lying flat.
            boolean usedForceMeassurement = (Math.abs(Z) / 2.5f) < Math.abs(Y);

            Log.d(TAG, "current raw Sensor values are: X: " + X + " Y: " + Y + " Z: " + Z);
            Log.d(TAG, "last raw Sensor values are: X: " + iLastX + " Y: " + iLastY + " Z: " + iLastZ);

            // Wall clock time is used for all shake timing.
            long lCurrent = System.currentTimeMillis();

            //if last shake is greater than shaketimeout, then count 0
            if ((lCurrent - iLastForce) >= cSHAKE_TIMEOUT) {
                iShakeCount = 0;
                Log.d(TAG,
                      "Last Force greater cFORCE_THRESHOLD is older than cSHAKE_TIMEOUT. Setting shakecount to 0.");
            }

            // Readings closer than cTIME_THRESHOLD (150 ms) to the last accepted one are skipped
            // completely and do not update the last values.
            long lDiff = (lCurrent - iLastTime);
            // variant of accepting a Force for a minimum time delta
            if (lDiff >= cTIME_THRESHOLD) {
                // The force is the change of the axis sum per second. For example, a change of 6
                // over 200 ms gives 6/200*1000 = 30.
                float lForce = Math.abs(X + Y + Z - iLastX - iLastY - iLastZ) / lDiff * 1000;
                Log.d(TAG, "Current Speed is: " + lForce);
                collectDataForAverage(usedForceMeassurement, lForce);
                // The threshold is the larger of 35 and the buffer average, scaled by the factor.
                // With no readings, 35*0.6 gives 21; an average of 50 gives 30.
                int localSensorThreshhold = (int) (getDeviceSpecificThreshold(usedForceMeassurement) * iAverageFaktor);
                Log.d(TAG, "calculated current force threshold is: " + localSensorThreshhold);
                if (lForce >= localSensorThreshhold) {
                    iShakeCount++;
                    Log.d(TAG, "shake " + iShakeCount + " of " + cSHAKE_COUNT + "happened.");
                    // A shake fires after 4 strong readings, each within 500 ms of the previous
                    // one, and at most once per 1000 ms.
                    if (iShakeCount >= cSHAKE_COUNT && (lCurrent - iLastShake > cSHAKE_DURATION)) {
                        Log.d(TAG, "shake detected calling listeners.");
                        //fire shakelistener
                        iLastShake = lCurrent;
                        iShakeCount = 0;

                        if (!iShakeListener.isEmpty()) {
                            // Listeners are called in the order they were added. onShake must not
                            // add or remove listeners, since the list is being iterated.
                            for (ShakeListener aShakelistener : iShakeListener) {
                                aShakelistener.onShake();
                            }
                        }

                    }
                    // Only strong readings refresh iLastForce, so a 500 ms gap without one resets
                    // the count.
                    iLastForce = lCurrent;
                }
                iLastTime = lCurrent;
                iLastX = X;
                iLastY = Y;
                iLastZ = Z;
            } // timedelta check


            Log.d(TAG,
                  "additional values: iLastForce: " + iLastForce + " iLastShake" + iLastShake);
            Log.d(TAG, "EXIT: onSensorChanged");

        } else {
            Log.d(TAG, "Either no data from Accelerometer or no shakeListeners present");
            Log.d(TAG, "EXIT: onSensorChanged");
            return;
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}


    private int getDeviceSpecificThreshold(boolean aDirection) {
        return getArithmeticAverage(aDirection);
    }


    private int getArithmeticAverage(boolean aDirection) {
        float sum = 0;
        int ArraySize = 1;
        if (aDirection) {
            for (long number : iShakeThresholdUpwards) {
                sum += number;
            }
            ArraySize = iShakeThresholdUpwards.size();
        } else {
            for (long number : iShakeThresholdFlat) {
                sum += number;
            }
            ArraySize = iShakeThresholdFlat.size();
        }
        // no readings yet: the minimum threshold applies
        float avg = ArraySize > 0 ? sum / ArraySize : 0;
        // With an empty buffer the average is 0, so the minimum cFORCE_THRESHOLD of 35 applies.
        return (int) Math.max(cFORCE_THRESHOLD, avg);
    }


    private void collectDataForAverage(boolean aDirection, float aValue) {
        // Only readings of at least 35 are stored, so the average can only raise the threshold
        // above the minimum.
        if (aValue >= cFORCE_THRESHOLD) {
            if (aDirection) {
                if (iShakeValueCountUpwards < cAVERAGE_INTERVAL) {
                    // The float force is truncated to a whole number when stored.
                    iShakeThresholdUpwards.add((long)aValue);
                    ++iShakeValueCountUpwards;
                }else{
                    // Once the buffer is full, the counter wraps. For example, a count of 7
                    // becomes 0, so slot 0 is overwritten and the count becomes 1.
                    iShakeValueCountUpwards %= cAVERAGE_INTERVAL;
                    iShakeThresholdUpwards.set(iShakeValueCountUpwards, (long) aValue);
                    ++iShakeValueCountUpwards;
                }
            } else {
                if (iShakeValueCountFlat < cAVERAGE_INTERVAL) {
                    iShakeThresholdFlat.add((long)aValue);
                    ++iShakeValueCountFlat;
                }else {
                    iShakeValueCountFlat %= cAVERAGE_INTERVAL;
                    iShakeThresholdFlat.set(iShakeValueCountFlat, (long) aValue);
                    ++iShakeValueCountFlat;
                }
            }
        }
    }


    private void writeAverageToFileSystem(){
        String lAverageUpwardsAppendable = "";
        for(Long value : iShakeThresholdUpwards){
            lAverageUpwardsAppendable += value + ";";
        }
        // Values are stored as a ";" separated list with the trailing separator removed, e.g.
        // "40;52".
        if(!lAverageUpwardsAppendable.equals("")){
             lAverageUpwardsAppendable = lAverageUpwardsAppendable.substring(0, lAverageUpwardsAppendable.length() - 1);
            PropertyManager.getInstance(iContext).setProperty("internal/appdata", "shakemanager.upward.average", lAverageUpwardsAppendable);
        }else{
            // An empty upward list ends the write, so the flat list is stored only together with
            // upward readings.
            return;
        }

        String lAverageFlatAppendable = "";
        for(Long value : iShakeThresholdFlat){
            lAverageFlatAppendable += value + ";";
        }
        if(!lAverageFlatAppendable.equals("")){
            lAverageFlatAppendable = lAverageFlatAppendable.substring(0, lAverageFlatAppendable.length() - 1);
            PropertyManager.getInstance(iContext).setProperty("internal/appdata", "shakemanager.flat.average", lAverageFlatAppendable);
        }else{
            return;
        }
    }


    private void readAverageFromFileSystem(){
        String lAverageUpwardsAppendableAsString = PropertyManager.getInstance(iContext).getProperty("internal/appdata", "shakemanager.upward.average");
        String lAverageFlatAppendableAsString = PropertyManager.getInstance(iContext).getProperty("internal/appdata", "shakemanager.flat.average");
        StringTokenizer longParserUpwards = new StringTokenizer(lAverageUpwardsAppendableAsString, ";");
        StringTokenizer longParserFlat = new StringTokenizer(lAverageFlatAppendableAsString, ";");
        // Saved values are used only when both keys exist; otherwise both buffers start empty.
        if(lAverageUpwardsAppendableAsString.equals(PropertyManager.cKEY_NOT_EXIST)
                || lAverageFlatAppendableAsString.equals(PropertyManager.cKEY_NOT_EXIST)){

            // both datafiles must exist in order to initialize the default values with them.
        } else{
            while (longParserUpwards.hasMoreTokens()){
                iShakeThresholdUpwards.add(Long.valueOf(longParserUpwards.nextToken()));
            }
            while (longParserFlat.hasMoreTokens()){
                iShakeThresholdFlat.add(Long.valueOf(longParserFlat.nextToken()));
            }
            // The counters continue after the restored entries, so new readings fill or overwrite
            // from there.
            iShakeValueCountUpwards = iShakeThresholdUpwards.size();
            iShakeValueCountFlat = iShakeThresholdFlat.size();
        }
    }
}
