/*
 * Callback contract that receives a ResultData once it is ready.
 */
package unnamed;

public interface ResultCallback {

	void deliver(ResultData result);
}
