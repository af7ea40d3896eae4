package unnamed;

/**
 * Adapts a typed QueueStore to the raw interface by forwarding every call. Only reads through
 * loadValue can notify the listener.
 */
public class ValueHolder<T extends StoredItem> implements QueueStore
{
	private final QueueStore<T> store;
	private final ItemLoadListener<T> listener;

	@Override
	public void setValue(final Object o) {
		// A non-StoredItem argument throws ClassCastException here. The cast to T is unchecked, so
		// a StoredItem of another subtype gets through.
		this.setValue((T)(StoredItem)o);
	}

	@Override
	public Object getValue() {
		return this.loadValue();
	}

	public ValueHolder(final QueueStore<T> store) {
		this(store, null);
	}

	public ValueHolder(final QueueStore<T> store, final ItemLoadListener<T> listener) {
		this.store = store;
		this.listener = listener;
	}

	public T loadValue() {
		final T value = this.store.getValue();
		// Skips the callback when the store holds nothing or no listener was given.
		if (value != null && this.listener != null) {
			this.listener.onItemLoaded(value);
		}
		return value;
	}

	@Override
	public int size() {
		return this.store.size();
	}

	public void setValue(final T value) {
		this.store.setValue(value);
	}

	@Override
	public void clear() {
		this.store.clear();
	}
}
