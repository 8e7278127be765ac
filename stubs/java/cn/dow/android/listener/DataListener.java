/* Part of the Duomeng SDK stand-in (see DOW): receives an answer or an error. */
package cn.dow.android.listener;

public interface DataListener {
    void onResponse(Object... data);

    void onError(String error);
}
