/*
 * Builds the detail page HTML off the main thread. It reads the asset template named after the
 * point's type, runs the text through each template processor in turn, adds a top margin when a
 * header image is present, and posts the result to the UI thread through TemplateDataLoader.
 */
package unnamed;

import android.os.Process;

import com.fennovo.fragments.DetailFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TemplateLoader implements Runnable {
    final DetailFragment fragment;

    public TemplateLoader(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The worker thread runs at background priority, so reading the file yields to UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                    // A detached fragment has no activity and no assets, so the work stops early.
                    if (fragment.getActivity() == null) {
                        return;
                    }

                    InputStream is;

                    // For a point of type hotel the asset is templates/hotelTemplate.html; if the
                    // file cannot be opened, the thread ends with an Error.
                    try {
                        is = fragment.getActivity().getAssets()
                            .open("templates/" + DetailFragment.getPoi(fragment).getType() + "Template.html");
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new Error("Make sure you have a template named "
                                + DetailFragment.getPoi(fragment).getType() + "Template.html");
                    }

                    BufferedReader r = new BufferedReader(new InputStreamReader(is));
                    StringBuilder total = new StringBuilder();
                    String line;

                    try {
                        // readLine drops line breaks, so lines are joined with nothing between
                        // them; if reading fails, the text read so far is kept.
                        while ((line = r.readLine()) != null) {
                            total.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            r.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    String data = total.toString();

                    // Processors run in list order, and each one sees the previous one's output.
                    for (TemplateProcessor tp : DetailFragment.getTemplateProcessors(fragment)) {
                        data = tp.process(data);
                    }

                    if (!DetailFragment.hasNoHeaderImage(fragment)) {
                        // Every literal <body> tag gets a 238px top margin; a body tag that
                        // already has attributes does not match.
                        data = data.replace("<body>", "<body style='margin-top : 238px'>");
                    }

                    // Checked again because the fragment may have detached while the template was
                    // being read and processed.
                    if (fragment.isAdded()) {
                        fragment.getActivity()
                            .runOnUiThread(new TemplateDataLoader(this, data));
                    }
    }
}
