package smoke;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("LorneLix Game", RuntimeEnvironment.getApplication().getString(ir.lornelix.core.R.string.app_name));
    assertEquals("ir.lornelix.core", RuntimeEnvironment.getApplication().getPackageName());
  }
}
