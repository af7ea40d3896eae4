/*
 * Reads a character stream into a String and writes a String to a file as UTF-8.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFiles {

	/**
	 * Every line is followed by '\n', whatever the source used as line endings, including the last
	 * line even without a final newline; an empty stream returns "". Closing the reader also
	 * closes the given stream.
	 */
	public static String readStream(InputStream in, String encoding) throws IOException {
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(in, encoding));
			StringBuilder total = new StringBuilder();
			for (String line; (line = r.readLine()) != null; ) {
				total.append(line).append('\n');
			}
			return total.toString();
		} finally {
			if (r != null)
				r.close();
		}
	}

	public static void writeText(File file, String text) throws IOException {
		FileOutputStream out = null;
		try {
			// Opening without append replaces any existing contents of the file.
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
		} finally {
			if (out != null)
				out.close();
		}
	}
}
