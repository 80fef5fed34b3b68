// Starts the school servers' stand-in (Backend) once before the tests of a JVM run; surefire registers it.
package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Backend.start();
    }
}
