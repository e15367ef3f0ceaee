package example;

import gui.utils.reporteditor.GUIReportEditor;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import utils.SGBDConfig;

/**
 * Starts the report editor in a window, as a calling program does. Arguments, all optional: the database's host,
 * port, name, user and password (e.g. localhost 3306 reports reports reports).
 */
public class ReportEditorExample {

	public static void main(String[] args) {
		// The frame is built on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			// With fewer than four arguments the config is null. The password defaults to "" when
			// the fifth argument is absent.
			SGBDConfig sgbdConfig = args.length >= 4
					? SGBDConfig.getInstance(args[0], args[1], args[2], args[3], args.length > 4 ? args[4] : "")
					: null;
			JFrame frame = GUIReportEditor.createEditorInFrame("Éditeur de rapports", sgbdConfig);
			frame.setVisible(true);
		});
	}
}
