/*
 * Lets the user edit the address on the shared User object held by App under the "user" tag.
 * onCreateView fills the box with any stored address and puts the cursor at its end. The toolbar's
 * complete item first checks that the box is not empty, then shows a confirmation dialog.
 * Confirming writes the new address to the user, stores it under "user" again and leaves the
 * screen. The dialog is built on the first valid tap and shown again on later taps.
 */
package cn.com.norronix.jiashan.fragment.user.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/update/address")
public class UpdateAddressFragment extends ToolbarFragment {

    @BindView(R.id.editText)
    EditText editText;

    /**
     * Read once, when the fragment instance is built. Confirming changes this same object and then
     * puts it back under the tag.
     */
    User user = (User) App.getInstance().getTag("user");
    /**
     * Stays null until the first valid complete tap. It is kept so that later taps show the same
     * dialog instead of building a new one.
     */
    AlertDialog alertDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_update_address, container, false);
        super.bindToolbarView(view, R.string.label_update_address);

        // A null or empty address leaves the box blank. Otherwise setSelection with the length
        // puts the cursor after the last character, e.g. index 5 for a 5-character address.
        if (!TextUtils.isEmpty(user.address)) {
            editText.setText(user.address);
            editText.setSelection(user.address.length());
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_complete, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.completeMenu) {
            final String address = editText.getText().toString();
            // An empty box stops here with a toast. Returning true marks the tap as handled, so no
            // dialog appears.
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showLong(R.string.please_input_address_detail);
                return true;
            }
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("该地址将作为个人权益单的寄送地址，请谨慎修改！")
                        .setPositiveButton("修改", (dialogInterface, i) -> {
                            // Confirming only updates the in-memory user and stores it back under
                            // "user" before leaving the screen. The box is read now, as the dialog
                            // is reused after the text changes.
                            user.address = editText.getText().toString();
                            App.getInstance().setTag("user", user);
                            onBackPressed();
                            ToastUtils.showLong("地址修改成功");
                        })
                        .setNegativeButton("取消", (dialogInterface, i) -> {
                            // Cancel only closes the dialog; the user and the text in the box stay
                            // as they were.
                            dialogInterface.dismiss();
                        })
                        .create();
                alertDialog.show();
            } else {
                alertDialog.show();
            }
            return true;
        }
        // Only the complete item is handled here; any other item goes to the parent class.
        return super.onOptionsItemSelected(item);
    }
}
