// Stand-in for the phone: creates the application named by its argument, starts it, shows the
// screen and the soft-key labels in a window, and turns the keyboard into the phone's keys.
package com.nttdocomo.ui;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class Phone extends JComponent {

	// The phone key each keyboard key held gave, so that its release clears the same one.
	private final Map<Integer, Integer> held = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Phone phone = new Phone();
		JFrame window = new JFrame(args[0]);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.add(phone);
		window.pack();
		window.setVisible(true);
		phone.requestFocusInWindow();
		Display.window = phone;
		((IApplication) Class.forName(args[0]).getDeclaredConstructor().newInstance()).start();
	}

	Phone() {
		setPreferredSize(new Dimension(240, 260));
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				int code = code(e);
				if (code >= 0) {
					held.put(e.getKeyCode(), code);
					Display.key(code, true);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				Integer code = held.remove(e.getKeyCode());
				if (code != null) {
					Display.key(code, false);
				}
			}
		});
	}

	// Digits 0-9, * 10, # 11, left 16, up 17, right 18, down 19, Enter 20 (select), F1 21 and F2 22 (soft keys); -1 for others.
	static int code(KeyEvent e) {
		char c = e.getKeyChar();
		if (c == '*') {
			return 10;
		}
		if (c == '#') {
			return 11;
		}
		if (c >= '0' && c <= '9') {
			return c - '0';
		}
		switch (e.getKeyCode()) {
			case KeyEvent.VK_LEFT: return 16;
			case KeyEvent.VK_UP: return 17;
			case KeyEvent.VK_RIGHT: return 18;
			case KeyEvent.VK_DOWN: return 19;
			case KeyEvent.VK_ENTER: return 20;
			case KeyEvent.VK_F1: return 21;
			case KeyEvent.VK_F2: return 22;
			default: return -1;
		}
	}

	@Override
	protected void paintComponent(java.awt.Graphics g) {
		synchronized (Display.screen) {
			g.drawImage(Display.screen, 0, 0, null);
		}
		Frame frame = Display.current;
		if (frame != null) {
			String left = frame.softLabels[Frame.SOFT_KEY_1];
			String right = frame.softLabels[Frame.SOFT_KEY_2];
			if (left != null) {
				g.drawString(left, 4, 255);
			}
			if (right != null) {
				g.drawString(right, 236 - g.getFontMetrics().stringWidth(right), 255);
			}
		}
	}

}
