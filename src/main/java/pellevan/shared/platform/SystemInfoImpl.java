/*
 * Reads the device's battery, network, audio outputs, build, memory, screen and storage from
 * Android system services each time a getter or calculate method runs. Each read goes through the
 * context its dependencies give. The GPU's name and vendor come from a temporary OpenGL ES
 * context, and are read once and kept in the gpu field under the object's lock. The processor is
 * one CpuProcessor made with the object and returned as it is.
 */
package pellevan.shared.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves as its own Dependencies by forwarding getContext, so the methods below reach the context
 * the same way their callers do.
 */
public final class SystemInfoImpl implements SystemInfo, SystemInfo.Dependencies {
    public final SystemInfo.Dependencies dependencies;
    public final CpuProcessor processor = new CpuProcessor();
    /**
     * Null until getGpu first runs; from then on it holds that result, empty strings included.
     */
    public SystemInfo.Gpu gpu;

    public SystemInfoImpl(SystemInfo.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Context getContext() {
        return this.dependencies.getContext();
    }

    @Override
    public SystemInfo.Battery getBattery() {
        BatteryManager manager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        return new SystemInfo.Battery(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS));
    }

    @Override
    public SystemInfo.Connection getConnection() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or operator name gives an empty carrier.
        String carrier = telephony == null || telephony.getNetworkOperatorName() == null ? "" : telephony.getNetworkOperatorName();

        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is looked at; null capabilities give none.
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        String type;
        if (capabilities == null) {
            type = "none";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            type = "wifi";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            type = "cellular";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            type = "ethernet";
        } else {
            type = "other";
        }
        return new SystemInfo.Connection(carrier, type);
    }

    @Override
    public SystemInfo.Device getDevice() {
        boolean headphones = false;
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Headphones is set by any wired headset, wired headphones, USB headset or Bluetooth A2DP
        // output, whatever device that A2DP output is.
        for (AudioDeviceInfo output : audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = output.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                headphones = true;
            }
        }
        // The os is the release with "Android " before it, for example "Android 14" for release
        // 14. The time is read from the clock at this call.
        return new SystemInfo.Device(Build.BOARD, Build.BRAND, headphones, Locale.getDefault().toString(),
                Build.MANUFACTURER, Build.MODEL, "Android " + Build.VERSION.RELEASE, System.currentTimeMillis(),
                TimeZone.getDefault().getID());
    }

    /**
     * Asks OpenGL ES for the renderer and vendor, through a throwaway 1x1 context made on the
     * calling thread; read once. Empty where no context can be made.
     */
    @Override
    public synchronized SystemInfo.Gpu getGpu() {
        // The kept result comes back at once, even an empty one from a failed attempt, so the EGL
        // setup runs at most once for each object.
        if (this.gpu != null) {
            return this.gpu;
        }
        String name = "";
        String vendor = "";
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            // eglInitialize writes the major version into index 0 and the minor version into index
            // 1.
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for at most one config that can render OpenGL ES 2; count receives how many
            // configs matched.
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE}, 0,
                    configs, 0, 1, count, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 pbuffer gives the context a surface to be made current on, without any window.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            // glGetString reads from the context that is current on this thread, so eglMakeCurrent
            // must come first. A null answer becomes the text "null" through String.valueOf.
            name = String.valueOf(GLES20.glGetString(GLES20.GL_RENDERER));
            vendor = String.valueOf(GLES20.glGetString(GLES20.GL_VENDOR));
            // The context is released from this thread before the surface and the context are
            // destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
        } catch (Throwable e) {
        }
        // A failure keeps whatever was read before it, so name can be set while vendor stays
        // empty. The result is stored either way.
        this.gpu = new SystemInfo.Gpu(name, vendor);
        return this.gpu;
    }

    @Override
    public SystemInfo.Processor getProcessor() {
        return this.processor;
    }

    @Override
    public SystemInfo.Ram calculateRam() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // availMem is taken as free and totalMem as total.
        return new SystemInfo.Ram(memory.availMem, memory.totalMem);
    }

    @Override
    public SystemInfo.Screen calculateScreen() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Height and width are in pixels, as the resources' display metrics give them, with
        // densityDpi as the dpi.
        return new SystemInfo.Screen(metrics.densityDpi, metrics.heightPixels, metrics.widthPixels);
    }

    @Override
    public SystemInfo.Storage calculateStorage() {
        // Internal storage is measured on the data partition.
        StatFs main = new StatFs(Environment.getDataDirectory().getPath());
        long sdFree = 0L;
        long sdTotal = 0L;
        // The first app directory is on the primary storage; any further one is on a removable card.
        File[] dirs = getContext().getExternalFilesDirs(null);
        // A null second entry, as for removable storage that is not mounted, leaves both sd values
        // at 0.
        if (dirs.length > 1 && dirs[1] != null) {
            StatFs sd = new StatFs(dirs[1].getPath());
            sdFree = sd.getAvailableBytes();
            sdTotal = sd.getTotalBytes();
        }
        return new SystemInfo.Storage(main.getAvailableBytes(), main.getTotalBytes(), sdFree, sdTotal);
    }
}
