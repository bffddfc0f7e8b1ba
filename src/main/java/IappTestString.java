/*
 * Application entry point: start shows the shared Main canvas as the display, and resume forwards
 * to Main.resume.
 */
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.IApplication;

public class IappTestString extends IApplication {

	Main main = new Main();

	// リジューム（再開）
	@Override
	public void resume() {
		main.resume();
	}

	// スタート（開始）
	@Override
	public void start() {
		Display.setCurrent(main);
	}

}
