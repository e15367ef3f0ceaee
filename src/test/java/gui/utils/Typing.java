package gui.utils;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/** Test helper: keys as a user types them, delivered to the component. */
public final class Typing {

	private Typing() {
	}

	/** Shows the component alone in a window, so that it takes the keys that it is given. */
	public static <T extends Component> T shown(T component) {
		// Each call opens a new frame, and this method never disposes of it.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(component);
		// pack gives the component its preferred size, so it has bounds before any event arrives.
		frame.pack();
		frame.setVisible(true);
		return component;
	}

	/** The first component of the type in the container's tree, null when there is none. */
	public static <T> T find(java.awt.Container container, Class<T> type) {
		// Depth first: a child is tested before its own children, and they are tested before later
		// siblings.
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every component of the type in the container's tree. */
	public static <T> java.util.List<T> findAll(java.awt.Container container, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof java.awt.Container) {
				// A matching container is added first, then the matches inside it.
				found.addAll(findAll((java.awt.Container) child, type));
			}
		}
		return found;
	}

	/** Waits for the modal message with this title, reads its text and closes it with its button. */
	public static String dismissMessage(String title) throws InterruptedException {
		// Up to 200 tries 50 ms apart, about 10 seconds, before the test fails.
		for (int i = 0; i < 200; i++) {
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				if (window instanceof java.awt.Dialog && window.isShowing() && title.equals(((java.awt.Dialog) window).getTitle())) {
					// The pane is read before the click, because the click closes the dialog.
					javax.swing.JOptionPane pane = find((java.awt.Container) window, javax.swing.JOptionPane.class);
					// the user presses the message's button
					onEdt(find((java.awt.Container) window, javax.swing.JButton.class)::doClick);
					// Without an option pane the text is the empty string.
					return pane == null ? "" : String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message \"" + title + "\"");
	}

	/** Runs the action on the event dispatch thread, as Swing's own events do. */
	public static void onEdt(Runnable action) {
		try {
			// This must not be called from the event dispatch thread: there invokeAndWait throws
			// an Error, which this catch does not take.
			SwingUtilities.invokeAndWait(action);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only KEY_TYPED events are sent, one per character, with no press or release, for listeners
	 * that read typed characters.
	 */
	public static void type(Component component, String text) {
		onEdt(() -> {
			for (char c : text.toCharArray()) {
				component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						KeyEvent.VK_UNDEFINED, c));
			}
		});
	}

	/**
	 * Press then release, with no typed event, for key bindings and listeners that watch key codes
	 * such as Enter or Escape.
	 */
	public static void press(Component component, int keyCode, int modifiers) {
		onEdt(() -> {
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
				component.dispatchEvent(new KeyEvent(component, id, System.currentTimeMillis(), modifiers, keyCode,
						KeyEvent.CHAR_UNDEFINED));
			}
		});
	}
}
