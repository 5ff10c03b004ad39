/*
 * Helpers for placing AWT/Swing components in a GridBagLayout and for centering a window. Both
 * addComponent overloads end in the one that builds the constraints; the shorter passes zero
 * insets.
 */
package utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

public class LayoutUtils {

	public static final void addComponent(Container cont, Component c, int x, int y, int width, int height, double weightx, double weighty) {
		addComponent(cont, c, x, y, width, height, weightx, weighty, new Insets(0,0,0,0));
	}
	
	public static final void addComponent(Container cont, Component c, int x, int y, int width, int height, double weightx, double weighty, Insets is) {
		// Containers without a GridBagLayout are ignored silently and the component is not added.
		if (cont == null || cont.getLayout() == null || !(cont.getLayout() instanceof GridBagLayout))
			return;
		GridBagConstraints gbc = new GridBagConstraints();
		// Fill BOTH stretches the component over its whole cell area, and the weights decide its
		// share of extra space.
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.insets = is;
		GridBagLayout gbl = (GridBagLayout) cont.getLayout();
		gbl.setConstraints(c, gbc);
		cont.add(c);
	}


	public static final void setCenteredLocation(Window w) {
		if (w == null)
			return;
		// Passing null to setLocationRelativeTo centers the window on the screen.
		w.setLocationRelativeTo(null);
	}

}
