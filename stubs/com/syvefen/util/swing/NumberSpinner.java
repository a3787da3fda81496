// Stand-in for com.syvefen.util.swing.NumberSpinner: a panel with an integer spinner that tells its listeners each new value.
package com.syvefen.util.swing;

import java.awt.BorderLayout;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class NumberSpinner extends JPanel {
	private final SpinnerNumberModel model = new SpinnerNumberModel();
	private final Vector<NumberChangeListener> listeners = new Vector<>();

	public NumberSpinner() {
		super(new BorderLayout());
		JSpinner spinner = new JSpinner(model);
		spinner.setEditor(new JSpinner.NumberEditor(spinner, "#"));
		add(spinner);
		model.addChangeListener(e -> {
			for (NumberChangeListener l : listeners)
				l.valueChanged(model.getNumber().intValue());
		});
	}

	public void setValues(int value, int min, int max, int step) {
		model.setMinimum(min);
		model.setMaximum(max);
		model.setStepSize(step);
		model.setValue(value);
	}

	public void setValue(int value) {
		model.setValue(value);
	}

	public void addValueListener(NumberChangeListener l) {
		listeners.add(l);
	}
}
