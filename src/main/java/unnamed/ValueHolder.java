package unnamed;

import com.squareup.tape.ObjectQueue;
import com.squareup.tape.Task;
import com.squareup.tape.TaskInjector;

/**
 * A task queue over an ObjectQueue that forwards every call. Only reads through
 * loadValue (peek) can notify the listener.
 */
public class ValueHolder<T extends Task> implements ObjectQueue<T>
{
	private final ObjectQueue<T> store;
	private final TaskInjector<T> listener;

	@Override
	public void setListener(final ObjectQueue.Listener<T> queueListener) {
		this.store.setListener(queueListener);
	}

	@Override
	public T peek() {
		return this.loadValue();
	}

	public ValueHolder(final ObjectQueue<T> store) {
		this(store, null);
	}

	public ValueHolder(final ObjectQueue<T> store, final TaskInjector<T> listener) {
		this.store = store;
		this.listener = listener;
	}

	public T loadValue() {
		final T value = this.store.peek();
		// Skips the callback when the store holds nothing or no listener was given.
		if (value != null && this.listener != null) {
			this.listener.injectMembers(value);
		}
		return value;
	}

	@Override
	public int size() {
		return this.store.size();
	}

	@Override
	public void add(final T value) {
		this.store.add(value);
	}

	@Override
	public void remove() {
		this.store.remove();
	}
}
