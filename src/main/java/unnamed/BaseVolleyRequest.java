package unnamed;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fennovo.settings.SettingsProvider;

import java.io.UnsupportedEncodingException;

public abstract class BaseVolleyRequest<T> extends Request<T>{

	/** Listener for successful responses. */
	protected final Response.Listener<T> mListener;

	/** The settings provider. */
	protected SettingsProvider settingsProvider;

	protected Context context;
	
	private Priority priority = Priority.NORMAL;

	/**
	 * Creates a new request
	 * 
	 * @param method
	 *            the HTTP method to support
	 * @param settingsProvider
	 *            the settings provider
	 * @param listener
	 *            the listener
	 * @param errorListener
	 *            the error listener
	 * @param context
	 *            the android context
	 */
	public BaseVolleyRequest(int method, SettingsProvider settingsProvider,
			Response.Listener<T> listener, Response.ErrorListener errorListener, Context context) {
		super(method, null, errorListener);
		this.mListener = listener;
		this.settingsProvider = settingsProvider;
		this.context = context.getApplicationContext();
	}

	/**
	 * Creates a request to a given URL that needs neither settings nor a context (a token grant).
	 */
	protected BaseVolleyRequest(int method, String url, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mListener = null;
	}

	/**
	 * Returns the {@link Priority} of the request, {@link Priority#NORMAL} by
	 * default.
	 */
	@Override
	public Priority getPriority() {
		return priority;
	}

	/**
	 * Sets the {@link Priority} of the request.
	 */
	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	@Override
	protected void deliverResponse(T response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		VolleyError parsedError = super.parseNetworkError(volleyError);

		if (volleyError.networkResponse != null
				&& volleyError.networkResponse.data != null) {
			String data = null;
			try {
				data = new String(volleyError.networkResponse.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				data = new String(volleyError.networkResponse.data);
			}
			// The server's generic HTML error page becomes a ValidationError
			if (data.equalsIgnoreCase("<html><body>"
					+ "<b>general error</b>" + "</body></html>")) {
				parsedError = new ValidationError(getUrl(), data);
			} else {
				parsedError = new VolleyError(data, parsedError);
			}
		}

		return parsedError;
	}

	@Override
	public void deliverError(VolleyError error) {
		if (error instanceof TimeoutError) {
			TimeoutFailure se = new TimeoutFailure(getUrl(),
					error.getMessage());
			se.initCause(error);
			super.deliverError(se);
		} else if (error instanceof ParseError) {
			ApiError pe = new ApiError(getUrl(),
					error.getMessage());
			pe.initCause(error);
			super.deliverError(pe);
		} else if (error instanceof NoConnectionError) {
			super.deliverError(error);
		} else if (error instanceof NetworkError) {
			NetworkFailure ne = new NetworkFailure(getUrl(),
					error.getMessage());
			ne.initCause(error);
			super.deliverError(ne);
		} else {
			super.deliverError(error);
		}
	}

}
