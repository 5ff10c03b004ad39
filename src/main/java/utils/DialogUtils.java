package utils;

import general.Environment;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

/**
 * Wraps JOptionPane so that every dialog runs on the event dispatch thread. In service mode no
 * dialog is shown, and each method returns a fixed fallback value.
 */
public class DialogUtils {

	/**
	 * These constants mirror JOptionPane so that callers can pass them without importing Swing.
	 */
	public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
	public static final int PLAIN_MESSAGE = JOptionPane.PLAIN_MESSAGE;
	public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
	public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
	public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;

	public static final int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
	public static final int YES_OPTION = JOptionPane.YES_OPTION;
	public static final int NO_OPTION = JOptionPane.NO_OPTION;
	public static final int OK_OPTION = JOptionPane.OK_OPTION;
	public static final int CLOSED_OPTION = JOptionPane.CLOSED_OPTION;
	public static final int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;
	public static final int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;
	public static final int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;
	public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;

	/**
	 * Shows a message dialog on the event dispatch thread. When called from
	 * another thread, the dialog is scheduled and this method returns at once.
	 * Does nothing in service mode.
	 */
	public static void showMessageDialog(final Component parentComponent, final Object message, final String title, final int messageType) {
		if (Environment.isService) {
			return;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			showJOptionPaneMessageDialog(parentComponent, message, title, messageType);
		} else {
			// invokeLater does not block the caller, so the dialog may appear after this method
			// returns.
			SwingUtilities.invokeLater(() -> showJOptionPaneMessageDialog(parentComponent, message, title, messageType));
		}
	}

	private static void showJOptionPaneMessageDialog(final Component parentComponent, final Object message, final String title, final int messageType) {
		// Prepare links for web access.
		if (Pattern.compile("<html>").matcher(message.toString()).find()) {
			JLabel label = new JLabel();
			// A JEditorPane is used because it reports hyperlink events, which a plain label does
			// not.
			JEditorPane ep = new JEditorPane(MimeTypeUtils.MIME_TYPE_HTML, message.toString());
			ep.addHyperlinkListener(e -> {
				if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
					try {
						// A link that cannot be opened is silently ignored.
						Desktop.getDesktop().browse(e.getURL().toURI());
					} catch (IOException | URISyntaxException e1) {
					}
				}
			});
			ep.setEditable(false);
			// Copy a label's background so the pane looks like ordinary dialog text.
			ep.setBackground(label.getBackground());
			JOptionPane.showMessageDialog(parentComponent, ep, title, messageType);
		} else {
			JOptionPane.showMessageDialog(parentComponent, message, title, messageType);
		}
	}

	/**
	 * Shows a message dialog on the event dispatch thread. When called from
	 * another thread, the dialog is scheduled and this method returns at once.
	 * Does nothing in service mode.
	 */
	public static void showMessageDialog(final Component parentComponent, final Object message) {
		if (Environment.isService) {
			return;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			JOptionPane.showMessageDialog(parentComponent, message);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					JOptionPane.showMessageDialog(parentComponent, message);
				}
			});
		}
	}

	/**
	 * Shows an input dialog on the event dispatch thread and waits for the
	 * user's input. Returns null in service mode or if the dialog failed.
	 */
	public static String showInputDialog(final Component parentComponent, final Object message, final Object initialSelectionValue) {
		if (Environment.isService) {
			return null;
		}
		// A one-element list holds the result because the Runnable cannot assign to a local
		// variable. Cancel stores null, which is returned as null.
		final List<String> result = new ArrayList<>(1);
		if (SwingUtilities.isEventDispatchThread()) {
			// On the event dispatch thread, call the dialog directly, because invokeAndWait cannot
			// be called from that thread.
			result.add(JOptionPane.showInputDialog(parentComponent, message, initialSelectionValue));
		} else {
			try {
				// This blocks the calling thread until the user closes the dialog.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						result.add(JOptionPane.showInputDialog(parentComponent, message, initialSelectionValue));
					}
				});
			} catch (InvocationTargetException e) {
				// Clear the list on failure so that the method returns null.
				result.clear();
				e.printStackTrace();
			} catch (InterruptedException e) {
				result.clear();
				e.printStackTrace();
			}
		}
		if (result != null && result.size() >= 1) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * Shows an input dialog on the event dispatch thread and waits for the
	 * user's input. Returns null in service mode or if the dialog failed.
	 */
	public static String showInputDialog(final Component parentComponent, final Object message, final String title, final int messageType) {
		if (Environment.isService) {
			return null;
		}
		final List<String> result = new ArrayList<>(1);
		if (SwingUtilities.isEventDispatchThread()) {
			result.add(JOptionPane.showInputDialog(parentComponent, message, title, messageType));
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						result.add(JOptionPane.showInputDialog(parentComponent, message, title, messageType));
					}
				});
			} catch (InvocationTargetException e) {
				result.clear();
				e.printStackTrace();
			} catch (InterruptedException e) {
				result.clear();
				e.printStackTrace();
			}
		}
		if (result != null && result.size() >= 1) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * Shows an integer input dialog on the event dispatch thread and waits for
	 * the user's input.
	 * 
	 * @param parentComponent
	 *            The parent component.
	 * @param message
	 *            The display message.
	 * @param title
	 *            The title of the window.
	 * @param initialValue
	 *            The initial value to be displayed; if null shows an empty input field.
	 * @param messageType
	 *            The message type (DialogUtils.INFORMATION_MESSAGE,
	 *            DialogUtils.ERROR_MESSAGE, ...).
	 * @return The number representing the user's input, the initial value if
	 *         the input is not a valid number, or null (canceled or service
	 *         mode).
	 */
	public static Integer showIntegerInputDialog(final Component parentComponent, final String message, final String title, final Integer initialValue,
			final int messageType) {
		if (Environment.isService) {
			return null;
		}
		// Cancel or close adds nothing, so the method returns null. Text that is not a valid
		// integer returns initialValue instead. For example, "12a" with an initial value of 5
		// returns 5, and with a null initial value it returns null.
		final List<Integer> result = new ArrayList<>(1);
		if (SwingUtilities.isEventDispatchThread()) {
			JTextField jtxNumber = new JTextField(initialValue == null ? "" : initialValue.toString());
			Object[] messageObject = { message, jtxNumber };
			// The message array makes the dialog show the text above the input field.
			int option = JOptionPane.showConfirmDialog(parentComponent, messageObject, title, JOptionPane.OK_CANCEL_OPTION, messageType);
			if (option == JOptionPane.OK_OPTION) {
				try {
					// parseInt does not trim whitespace, so " 7" fails and initialValue is used.
					int iResult = Integer.parseInt(jtxNumber.getText());
					result.add(iResult);
				} catch (Exception e) {
					result.add(initialValue);
				}
			}
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						JTextField jtxNumber = new JTextField(initialValue == null ? "" : initialValue.toString());
						Object[] messageObject = { message, jtxNumber };
						int option = JOptionPane.showConfirmDialog(parentComponent, messageObject, title, JOptionPane.OK_CANCEL_OPTION, messageType);
						if (option == JOptionPane.OK_OPTION) {
							try {
								int iResult = Integer.parseInt(jtxNumber.getText());
								result.add(iResult);
							} catch (Exception e) {
								if (initialValue != null) {
								}
								result.add(initialValue);
							}
						}
					}
				});
			} catch (InvocationTargetException e) {
				result.clear();
				e.printStackTrace();
			} catch (InterruptedException e) {
				result.clear();
				e.printStackTrace();
			}
		}
		if (result != null && result.size() >= 1) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * Shows a selection input dialog on the event dispatch thread and waits
	 * for the user's choice. Returns null in service mode or if the dialog
	 * failed.
	 */
	public static Object showInputDialog(final Component parentComponent, final Object message, final String title, final int messageType, final Icon icon,
			final Object[] selectionValues, final Object initialSelectionValue) {
		if (Environment.isService) {
			return null;
		}
		final List<Object> result = new ArrayList<>(1);
		if (SwingUtilities.isEventDispatchThread()) {
			result.add(JOptionPane.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue));
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						result.add(JOptionPane.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue));
					}
				});
			} catch (InvocationTargetException e) {
				result.clear();
				e.printStackTrace();
			} catch (InterruptedException e) {
				result.clear();
				e.printStackTrace();
			}
		}
		if (result != null && result.size() >= 1) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * Shows a resizable dialog.
	 */
	public static int showResizableConfirmDialog(final Component parentComponent, Component message, final String title, final int optionType, final int messageType) {
		if (Environment.isService) {
			return JOptionPane.CANCEL_OPTION;
		}
		// The scroll pane lets large content shrink together with the dialog.
		JScrollPane scrollPane = new JScrollPane(message);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		final Component component = message;
		// Make the enclosing dialog resizable once the component is added to it.
		component.addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				// getWindowAncestor returns null until the component is attached, and instanceof
				// rejects null.
				Window window = SwingUtilities.getWindowAncestor(component);
				if (window instanceof Dialog) {
					Dialog dialog = (Dialog) window;
					// The listener fires on every hierarchy change, so only set the flag when it
					// is still false.
					if (!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});

		// Use existing functionality to show the confirmation dialog.
		return showConfirmDialog(parentComponent, scrollPane, title, optionType, messageType);
	}

	/**
	 * Shows a confirm dialog on the event dispatch thread and waits for the
	 * user's answer. Returns CANCEL_OPTION in service mode or if the dialog
	 * failed.
	 */
	public static int showConfirmDialog(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType) {
		if (Environment.isService) {
			return JOptionPane.CANCEL_OPTION;
		}
		// In service mode or on failure the method returns CANCEL_OPTION, which callers cannot
		// tell apart from a real cancel. Closing the window yields CLOSED_OPTION.
		final List<Integer> result = new ArrayList<>(1);
		if (SwingUtilities.isEventDispatchThread()) {
			result.add(JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType));
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						result.add(JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType));
					}
				});
			} catch (InvocationTargetException e) {
				result.clear();
				e.printStackTrace();
			} catch (InterruptedException e) {
				result.clear();
				e.printStackTrace();
			}
		}
		if (result != null && result.size() >= 1) {
			return result.get(0);
		}
		return JOptionPane.CANCEL_OPTION;
	}

	/**
	 * Shows an option dialog on the event dispatch thread and waits for the
	 * user's choice. Returns CANCEL_OPTION in service mode or if the dialog
	 * failed.
	 */
	public static int showOptionDialog(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType,
			final Object[] options, final Object initialValue) {
		if (Environment.isService) {
			return JOptionPane.CANCEL_OPTION;
		}
		final List<Integer> result = new ArrayList<>(1);
		if (SwingUtilities.isEventDispatchThread()) {
			// The null icon selects the default icon for messageType. The result is an index into
			// options, or CLOSED_OPTION.
			result.add(JOptionPane.showOptionDialog(parentComponent, message, title, optionType, messageType, null, options, initialValue));
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						result.add(JOptionPane.showOptionDialog(parentComponent, message, title, optionType, messageType, null, options, initialValue));
					}
				});
			} catch (InvocationTargetException e) {
				result.clear();
				e.printStackTrace();
			} catch (InterruptedException e) {
				result.clear();
				e.printStackTrace();
			}
		}
		if (result != null && result.size() >= 1) {
			return result.get(0);
		}
		return JOptionPane.CANCEL_OPTION;
	}
}
