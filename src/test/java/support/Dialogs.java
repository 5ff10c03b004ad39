/*
 * Lets tests answer modal Swing dialogs that block the thread which opened them. answer starts a
 * daemon thread that polls for each next showing dialog, records it in done so it is never taken
 * twice, and runs that step on the event dispatch thread. find and press walk the component tree
 * depth-first to reach fields and buttons. A new answer call interrupts the previous thread, which
 * then stops at its next wait.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Plays the user of a modal dialog: a second thread waits for each next dialog to show and, on
 * the event dispatch thread, fills it and presses its button.
 */
public class Dialogs {

	/**
	 * The thread started by the latest answer call, kept so the next call can interrupt it.
	 */
	private static Thread current;
	/**
	 * Every dialog already handed to a step, kept for the whole run so a dialog still showing
	 * after its step is not answered a second time. The list is copy-on-write because successive
	 * answering threads use it.
	 */
	private static final List<Window> done = new CopyOnWriteArrayList<>();

	/** Answers the next dialogs, one step each; the steps of an earlier call that no dialog took are dropped. */
	@SafeVarargs
	public static void answer(Consumer<JDialog>... steps) {
		if (current != null) {
			current.interrupt();
		}
		Thread thread = new Thread(() -> {
			for (Consumer<JDialog> step : steps) {
				JDialog dialog = next();
				// No new dialog within ten seconds, or an interrupt, ends the thread, and the
				// remaining steps are dropped.
				if (dialog == null) {
					return;
				}
				done.add(dialog);
				try {
					// invokeAndWait keeps the steps in order, because the next dialog is not
					// looked for until this step has finished on the event dispatch thread.
					SwingUtilities.invokeAndWait(() -> step.accept(dialog));
				} catch (InterruptedException e) {
					return;
				} catch (InvocationTargetException e) {
					// A step that throws has its dialog disposed, so the blocked code under test
					// can return, and the loop moves on to the next step.
					e.printStackTrace();
					dialog.dispose();
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		current = thread;
	}

	private static JDialog next() {
		// Polls every 50 ms for up to ten seconds.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			for (Window w : Window.getWindows()) {
				// Takes the first showing JDialog not yet answered, in the order Window.getWindows
				// lists them.
				if (w instanceof JDialog && w.isShowing() && !done.contains(w)) {
					return (JDialog) w;
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	/** The index-th component of the type, in the order the dialog holds them. */
	public static <T extends Component> T find(Container container, Class<T> type, int index) {
		// Depth-first, with each parent before its children, so index 0 is the first match in the
		// nesting. Too few matches throw IndexOutOfBoundsException.
		List<T> found = new ArrayList<>();
		collect(container, type, found);
		return found.get(index);
	}

	private static <T extends Component> void collect(Container container, Class<T> type, List<T> found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				collect((Container) c, type, found);
			}
		}
	}

	public static void press(Container container, String text) {
		List<AbstractButton> buttons = new ArrayList<>();
		collect(container, AbstractButton.class, buttons);
		for (AbstractButton b : buttons) {
			// Clicks the first button, in depth-first order, whose text equals text exactly. When
			// none matches, the exception names the text.
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
		}
		throw new IllegalStateException("no button " + text);
	}

	public static void close(Window window) {
		// Sends the closing event that the window's close box would send, so the window's own
		// close handling runs.
		window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}
}
