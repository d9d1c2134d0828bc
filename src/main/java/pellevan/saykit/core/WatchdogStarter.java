/*
 * Starts an ANR watchdog whose timeout is a Kotlin Duration converted to whole milliseconds, and
 * routes each reported ANRError to the given listener.
 */
package pellevan.saykit.core;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pellevan.shared.util.KotlinValues;

public final class WatchdogStarter {
  public static void startWatchdog(long anrThreshold, Function1<? super Throwable, Unit> anrListener) {
    // The millisecond count is narrowed to int, so a 10 second duration gives 10000.
    ANRWatchDog watchdog = new ANRWatchDog((int) KotlinValues.inWholeMilliseconds(anrThreshold));
    watchdog.setANRListener(error -> invokeListener(anrListener, error));
    // ANRs are reported even while a debugger is attached, and each error carries only the main
    // thread's stack.
    watchdog.setIgnoreDebugger(true);
    watchdog.setReportMainThreadOnly();
    watchdog.start();
  }

  public static void invokeListener(Function1<? super Throwable, Unit> listener, ANRError error) {
    listener.invoke(error);
  }
}
