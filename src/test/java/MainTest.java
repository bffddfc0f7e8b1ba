/*
 * Calls Main's helpers directly on one instance, with no loop running: line splitting, page lookup
 * and resource loading that fails.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules the jobs rest on: splitting mes.txt, finding its pages, and reading a file that isn't there or isn't an image.
public class MainTest {

	static Main main;

	@BeforeClass
	public static void create() {
		main = new Main();
	}

	@Test
	public void parseStringKeepsBlankLinesAndEndsTheLastOne() {
		assertArrayEquals(new String[] {"a", "", "b"}, main.parseString("a\n\nb", '\n'));
		assertArrayEquals(new String[] {"a"}, main.parseString("a\n", '\n'));
		assertArrayEquals(new String[] {""}, main.parseString("", '\n'));
	}

	@Test
	public void getAboutPageIndexCountsPagesAndSeeksTheirStart() {
		// " :p" has a leading space and doesn't mark a page, while ":p2" still does, because only
		// the line start is checked. Pages start at indexes 1 and 4, so a third page gives -1.
		String[] lines = {"title", ":p", "one", " :p", ":p2", "two"};
		assertEquals(2, main.getAboutPageIndex(lines, 0, true));
		assertEquals(1, main.getAboutPageIndex(lines, 0, false));
		assertEquals(4, main.getAboutPageIndex(lines, 1, false));
		assertEquals(-1, main.getAboutPageIndex(lines, 2, false));
	}

	@Test
	public void aMissingOrUndecodableResourceGivesNoImageAndNoText() {
		assertNull(main.getResourceImage("none.gif"));
		// mes.txt exists but can't be decoded as an image, so no image is returned.
		assertNull(main.getResourceImage("mes.txt"));
		assertEquals("", main.getResourceText("none.txt"));
	}

}
