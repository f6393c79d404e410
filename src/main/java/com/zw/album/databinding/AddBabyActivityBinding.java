/*
 * Gives typed access to add_baby_activity: a nickname field, an avatar, a birthday row and its
 * text, rows and texts for boy and girl, a relationship row with father, mother and other options,
 * a done button and the title bar. inflate builds the tree and passes the root to bind. bind
 * checks fourteen ids in turn and builds the binding only when all are found. On the first absent
 * view it throws, naming that id.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class AddBabyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 昵称
   */
  @NonNull
  public final EditText edtNickName;

  /**
   * 头像
   */
  @NonNull
  public final ImageView imgAvatar;

  /**
   * 选择生日
   */
  @NonNull
  public final LinearLayout layoutBirthday;

  /**
   * 选择男宝宝
   */
  @NonNull
  public final LinearLayout layoutGenderBoy;

  /**
   * 选择女宝宝
   */
  @NonNull
  public final LinearLayout layoutGenderGirl;

  /**
   * 选择与你的关系
   */
  @NonNull
  public final LinearLayout layoutRelationship;

  /**
   * Looked up with an id from com.zw.album.real.R rather than com.zw.album.R, unlike every other
   * view here.
   */
  @NonNull
  public final CustomTitleBarView titleBar;

  /**
   * 选择生日
   */
  @NonNull
  public final TextView tvBirthday;

  /**
   * 完 成
   */
  @NonNull
  public final TextView tvDone;

  /**
   * 爸爸
   */
  @NonNull
  public final TextView tvFather;

  /**
   * 选择男宝宝
   */
  @NonNull
  public final TextView tvGenderBoy;

  /**
   * 选择女宝宝
   */
  @NonNull
  public final TextView tvGenderGirl;

  /**
   * 妈妈
   */
  @NonNull
  public final TextView tvMather;

  /**
   * 其他
   */
  @NonNull
  public final TextView tvOther;

  /**
   * The parameter order must match the argument order at the return in bind. Many parameters share
   * the TextView or LinearLayout type, so swapping two would still compile but would bind the
   * wrong views.
   */
  private AddBabyActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText edtNickName,
      @NonNull ImageView imgAvatar, @NonNull LinearLayout layoutBirthday,
      @NonNull LinearLayout layoutGenderBoy, @NonNull LinearLayout layoutGenderGirl,
      @NonNull LinearLayout layoutRelationship, @NonNull CustomTitleBarView titleBar,
      @NonNull TextView tvBirthday, @NonNull TextView tvDone, @NonNull TextView tvFather,
      @NonNull TextView tvGenderBoy, @NonNull TextView tvGenderGirl, @NonNull TextView tvMather,
      @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.edtNickName = edtNickName;
    this.imgAvatar = imgAvatar;
    this.layoutBirthday = layoutBirthday;
    this.layoutGenderBoy = layoutGenderBoy;
    this.layoutGenderGirl = layoutGenderGirl;
    this.layoutRelationship = layoutRelationship;
    this.titleBar = titleBar;
    this.tvBirthday = tvBirthday;
    this.tvDone = tvDone;
    this.tvFather = tvFather;
    this.tvGenderBoy = tvGenderBoy;
    this.tvGenderGirl = tvGenderGirl;
    this.tvMather = tvMather;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBabyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller places the root, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBabyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's own root here because attach is false, so bind always receives
    // this layout's top view.
    View root = inflater.inflate(R.layout.add_baby_activity, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBabyActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names exactly the view that
    // failed.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, so with several views missing the
      // error names the alphabetically first, not necessarily the first on screen.
      id = R.id.edt_nick_name;
      EditText edtNickName = rootView.findViewById(id);
      if (edtNickName == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_birthday;
      LinearLayout layoutBirthday = rootView.findViewById(id);
      if (layoutBirthday == null) {
        break missingId;
      }

      // The boy and girl rows are separate views with separate ids, and each must be present on
      // its own.
      id = R.id.layout_gender_boy;
      LinearLayout layoutGenderBoy = rootView.findViewById(id);
      if (layoutGenderBoy == null) {
        break missingId;
      }

      id = R.id.layout_gender_girl;
      LinearLayout layoutGenderGirl = rootView.findViewById(id);
      if (layoutGenderGirl == null) {
        break missingId;
      }

      id = R.id.layout_relationship;
      LinearLayout layoutRelationship = rootView.findViewById(id);
      if (layoutRelationship == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // tvBirthday sits in the birthday section next to layoutBirthday, but it is checked as its
      // own required view.
      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      // The three relationship options, father, mother and other, are checked one after another;
      // tv_mather is used as spelled.
      id = R.id.tv_father;
      TextView tvFather = rootView.findViewById(id);
      if (tvFather == null) {
        break missingId;
      }

      id = R.id.tv_gender_boy;
      TextView tvGenderBoy = rootView.findViewById(id);
      if (tvGenderBoy == null) {
        break missingId;
      }

      id = R.id.tv_gender_girl;
      TextView tvGenderGirl = rootView.findViewById(id);
      if (tvGenderGirl == null) {
        break missingId;
      }

      id = R.id.tv_mather;
      TextView tvMather = rootView.findViewById(id);
      if (tvMather == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new AddBabyActivityBinding((LinearLayout) rootView, edtNickName, imgAvatar,
          layoutBirthday, layoutGenderBoy, layoutGenderGirl, layoutRelationship, titleBar,
          tvBirthday, tvDone, tvFather, tvGenderBoy, tvGenderGirl, tvMather, tvOther);
    }
    // The resource name gives a readable id in the exception message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
