/*
 * Runs the application as the stub phone would and checks what each key does. start() builds one
 * shared instance, and each test then drives it through the stub Display on the test thread. The
 * tests read the state of app.main directly and wait on its frame count, bg_x, instead of on time.
 * All tests share one running loop, so page, pattern, wait and rate settings carry over from test
 * to test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.nttdocomo.ui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

// The jobs, through the application as the phone starts it.
public class IappTestStringTest {

	static IappTestString app;
	static volatile boolean terminated;

	@BeforeClass
	public static void start() throws Exception {
		// terminate is overridden so that soft key 2 sets a flag, instead of the stub's
		// System.exit ending the test run.
		app = new IappTestString() {
			@Override
			public void terminate() {
				terminated = true;
			}
		};
		app.start();
		// No test starts until sysstep reaches 1; if it doesn't within about five seconds, setup
		// fails.
		waitFor(() -> app.main.sysstep == 1);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// This polls at most 500 times, 10 ms apart. The final check passes a condition that turns
		// true on the last sleep.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	// Waits until the loop has run that many more frames (bg_x grows by one a frame).
	static void frames(int n) throws InterruptedException {
		// The target is taken before waiting: with bg_x at 100 and n 2, this waits for at least
		// 102. It uses >= because several frames can pass between polls.
		int until = app.main.bg_x + n;
		waitFor(() -> app.main.bg_x >= until);
	}

	// Holds the key for two frames, then lets go of it for two, as a person would.
	static void press(int code) throws InterruptedException {
		// This sets the key's bit and calls the shown canvas's processEvent on this thread.
		Display.key(code, true);
		frames(2);
		Display.key(code, false);
		frames(2);
	}

	// On the screen shown: the columns between the last black (text) pixel on the image's rows and the image's left edge.
	static int imageAfterTextGap(String image) throws Exception {
		// The stub's screen holds the last frame that unlock(true) showed.
		Field field = Display.class.getDeclaredField("screen");
		field.setAccessible(true);
		BufferedImage screen = (BufferedImage) field.get(null);
		// The colour of the image file's top-left pixel marks where the image is. The first match,
		// scanning row by row from the top left, is taken.
		int rgb = ImageIO.read(IappTestStringTest.class.getResource(image)).getRGB(0, 0);
		for (int y = 0; y < screen.getHeight(); y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				if (screen.getRGB(x, y) == rgb) {
					int text = 0;
					for (int ty = y; ty < y + app.main.fontsize; ty++) {
						for (int tx = 0; tx < x; tx++) {
							// The alpha byte is masked off, so only pure black counts as text.
							if ((screen.getRGB(tx, ty) & 0xFFFFFF) == 0) {
								text = Math.max(text, tx);
							}
						}
					}
					// With the image at x 50 and the last text pixel at 40, the gap is 10. With no
					// text on those rows, the gap is x.
					return x - text;
				}
			}
		}
		throw new AssertionError(image + " is not on the screen");
	}

	@Test
	public void startLoadsTheImagesAndTheAboutPages() throws Exception {
		String text = new String(getClass().getResourceAsStream("/mes.txt").readAllBytes(), "US-ASCII");
		// The page count must equal the number of mes.txt lines that start with ":p".
		assertEquals(text.lines().filter(line -> line.startsWith(":p")).count(), app.main.about_page_max);
		assertEquals(0, app.main.about_current_page);
		for (Object image : app.main.img) {
			assertNotNull(image);
		}
	}

	@Test
	public void rightAnd6TurnThePageLeftAnd4TurnItBackWithinTheFirstAndLast() throws Exception {
		int last = app.main.about_page_max - 1;
		press(18);
		assertEquals(1, app.main.about_current_page);
		// Starting from page 1, last presses would reach last + 1 without a limit, so ending on
		// last shows the final press is ignored.
		for (int i = 0; i < last; i++) {
			press(6);
		}
		assertEquals(last, app.main.about_current_page);
		assertTrue("the image after \" and \" stands off the text", imageAfterTextGap("/item3.gif") < app.main.fontsize);
		press(16);
		assertEquals(last - 1, app.main.about_current_page);
		// From last - 1, last presses would reach -1 without a limit; ending on 0 shows it.
		for (int i = 0; i < last; i++) {
			press(4);
		}
		assertEquals(0, app.main.about_current_page);
	}

	@Test
	public void key1TogglesTheBackgroundPattern() throws Exception {
		int kind = app.main.bg_disp_kind;
		press(1);
		assertEquals(1 - kind, app.main.bg_disp_kind);
		press(1);
		assertEquals(kind, app.main.bg_disp_kind);
	}

	@Test
	public void key2CyclesTheWaitMethodAndTheLoopGoesOnUnderEach() throws Exception {
		for (int kind : new int[] {1, 2, 3, 0}) {
			press(2);
			assertEquals(kind, app.main.thread_wait_kind);
		}
	}

	@Test
	public void key5CyclesTheFrameRateAndItsWait() throws Exception {
		// The rate cycles through 10, 12, 15, 20, 25, 30 and 8 fps, and the wait is whole
		// milliseconds: 1000 / 12 gives 83 and 1000 / 8 gives 125.
		for (int fps : new int[] {10, 12, 15, 20, 25, 30, 8}) {
			press(5);
			assertEquals(1000 / fps, app.main.sleep_val);
		}
		assertEquals(125, app.main.sleep_val);
	}

	@Test
	public void key0RestartsTheCounter() throws Exception {
		frames(10);
		int from = app.main.bg_x;
		press(0);
		// Since the restart, the counter can have counted no more frames than the loop has drawn
		// since from.
		assertTrue(app.main.syscounter <= app.main.bg_x - from);
	}

	@Test
	public void key3TogglesThePanelAndKey9ItsText() throws Exception {
		press(3);
		assertFalse(app.main.aboutbg_disp_enable);
		press(3);
		assertTrue(app.main.aboutbg_disp_enable);
		press(9);
		assertFalse(app.main.aboutstring_disp_enable);
		press(9);
		assertTrue(app.main.aboutstring_disp_enable);
	}

	@Test
	public void softKey2EndsTheApplication() throws Exception {
		press(22);
		assertTrue(terminated);
	}

	@Test
	public void resumeLeavesTheLoopAndItsStateAsTheyAre() throws Exception {
		int page = app.main.about_current_page;
		// resume is called on the test thread while the loop keeps running.
		app.resume();
		frames(2);
		assertEquals(page, app.main.about_current_page);
	}

}
