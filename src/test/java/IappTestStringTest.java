import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

// The jobs, through the application as the phone starts it.
public class IappTestStringTest {

	static IappTestString app;

	@BeforeClass
	public static void start() throws Exception {
		app = new IappTestString();
		app.start();
		waitFor(() -> app.main.sysstep == 1);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	@Test
	public void startLoadsTheImagesAndTheAboutPages() throws Exception {
		String text = new String(getClass().getResourceAsStream("/mes.txt").readAllBytes(), "US-ASCII");
		assertEquals(text.lines().filter(line -> line.startsWith(":p")).count(), app.main.about_page_max);
		assertEquals(0, app.main.about_current_page);
		for (Object image : app.main.img) {
			assertNotNull(image);
		}
	}

}
