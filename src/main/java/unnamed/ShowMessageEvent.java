package unnamed;

/**
 * Posted when adding a tour has ended; the tour screens reload and may show the message.
 */
public class ShowMessageEvent {
    private final boolean showMessage;
    private final boolean success;
    private final int messageId;

    public ShowMessageEvent(boolean showMessage, boolean success, int messageId) {
        this.showMessage = showMessage;
        this.success = success;
        this.messageId = messageId;
    }

    public boolean shouldShowMessage() {
        return showMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getMessageId() {
        return messageId;
    }
}
