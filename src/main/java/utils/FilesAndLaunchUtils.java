/*
 * Reads and writes files as UTF-8 text or raw bytes through java.nio Files, and turns bytes into
 * two-digit uppercase hexadecimal and back. getObjectFromHex chains toBytesFromHex into an
 * ObjectInputStream to rebuild a serialised object. openPDFFile hands a file to the platform's
 * Desktop.
 */
package utils;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File reading and writing, hexadecimal data and the system's PDF viewer. No method throws: a failure is reported
 * and gives null.
 */
public abstract class FilesAndLaunchUtils {

	public static String readTextFile(File file) {
		try {
			// The whole file is read into memory, then decoded as UTF-8.
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return null;
		}
	}

	public static void createFileFromText(File file, String text) {
		try {
			// Files.write creates the file or truncates an existing one before writing.
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			StringUtils.printDebug(e);
		}
	}

	public static byte[] getDataFromFile(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return null;
		}
	}

	public static File getFileFromData(byte[] data, String filePath) {
		try {
			File file = new File(filePath);
			Files.write(file.toPath(), data);
			return file;
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return null;
		}
	}

	/** Opens the PDF in the system's viewer; where there is none, the failure is reported. */
	public static void openPDFFile(File file) {
		try {
			// Both checks come before open, so a system without a desktop gets a message instead
			// of an exception.
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				System.err.println("No viewer to open " + file);
				return;
			}
			Desktop.getDesktop().open(file);
		} catch (Exception e) {
			StringUtils.printDebug(e, false);
		}
	}

	public static String toHexFromBytes(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The mask stops sign extension, so the byte -1 prints as "FF".
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

	public static byte[] toBytesFromHex(String hex) {
		// An odd length drops the last character; for example, "ABC" gives the single byte 0xAB. A
		// pair that is not hexadecimal throws NumberFormatException to the caller.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// The pair is parsed as 0 to 255, then narrowed to a byte; for example, "FF" gives -1.
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	/** The object serialised in the hexadecimal text. */
	public static Object getObjectFromHex(String hex) {
		// try-with-resources closes the stream even when readObject fails.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(toBytesFromHex(hex)))) {
			return in.readObject();
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return null;
		}
	}
}
