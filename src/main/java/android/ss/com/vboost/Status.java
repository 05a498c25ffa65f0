/*
 * Marks two phases, BEGIN and END, each exposing a fixed integer code (1 and 2) through getStatus.
 */
package android.ss.com.vboost;

import com.meituan.robust.ChangeQuickRedirect;

public enum Status
{
    BEGIN(1),
    END(2);

    private int status;

    Status(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
	public static ChangeQuickRedirect changeQuickRedirect;
}
