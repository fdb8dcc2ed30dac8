package garrato.newringtones.sonneries.utility;

import android.content.DialogInterface;

public class AppUtils$1 implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
