/*
 * Builds a single-line text field with a tappable clear flag and an optional action button, all
 * created in code inside a RelativeLayout. The constructor calls initViews, which decodes two
 * embedded PNG images into bitmaps once. It then stacks an EditText that fills the whole area, a
 * flag image pinned to the right edge and a transparent button also pinned right; the flag and
 * button start hidden. A tap on the flag goes through FlagClickListener back to clearText. Callers
 * drive the flag: setFlagVisiability shows or hides it and setFlag swaps between the two bitmaps,
 * while the listener and text setters all act on the inner EditText rather than on the container.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.data.ImageDecoder;

/**
 * 带叉号的清除EditText
 */
public class FlagEditText extends RelativeLayout {

    /**
     * Decoded once in initViews and reused by setFlag, so switching state never decodes the
     * embedded data again.
     */
    private Bitmap activeFlagBitmap, inactiveFlagBitmap;
    private EditText editText;
    private ImageView flagImage;
    private Button btn;

    //未激活时的叉号图片（Base64 PNG）
    private String inactiveFlagData = "iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAACXBIWXMAAAsTAAALEwEAmpwYAAAKTWlDQ1BQaG90b3Nob3AgSUNDIHByb2ZpbGUAAHjanVN3WJP3Fj7f92UPVkLY8LGXbIEAIiOsCMgQWaIQkgBhhBASQMWFiApWFBURnEhVxILVCkidiOKgKLhnQYqIWotVXDjuH9yntX167+3t+9f7vOec5/zOec8PgBESJpHmomoAOVKFPDrYH49PSMTJvYACFUjgBCAQ5svCZwXFAADwA3l4fnSwP/wBr28AAgBw1S4kEsfh/4O6UCZXACCRAOAiEucLAZBSAMguVMgUAMgYALBTs2QKAJQAAGx5fEIiAKoNAOz0ST4FANipk9wXANiiHKkIAI0BAJkoRyQCQLsAYFWBUiwCwMIAoKxAIi4EwK4BgFm2MkcCgL0FAHaOWJAPQGAAgJlCLMwAIDgCAEMeE80DIEwDoDDSv+CpX3CFuEgBAMDLlc2XS9IzFLiV0Bp38vDg4iHiwmyxQmEXKRBmCeQinJebIxNI5wNMzgwAABr50cH+OD+Q5+bk4eZm52zv9MWi/mvwbyI+IfHf/ryMAgQAEE7P79pf5eXWA3DHAbB1v2upWwDaVgBo3/ldM9sJoFoK0Hr5i3k4/EAenqFQyDwdHAoLC+0lYqG9MOOLPv8z4W/gi372/EAe/tt68ABxmkCZrcCjg/1xYW52rlKO58sEQjFu9+cj/seFf/2OKdHiNLFcLBWK8ViJuFAiTcd5uVKRRCHJleIS6X8y8R+W/QmTdw0ArIZPwE62B7XLbMB+7gECiw5Y0nYAQH7zLYwaC5EAEGc0Mnn3AACTv/mPQCsBAM2XpOMAALzoGFyolBdMxggAAESggSqwQQcMwRSswA6cwR28wBcCYQZEQAwkwDwQQgbkgBwKoRiWQRlUwDrYBLWwAxqgEZrhELTBMTgN5+ASXIHrcBcGYBiewhi8hgkEQcgIE2EhOogRYo7YIs4IF5mOBCJhSDSSgKQg6YgUUSLFyHKkAqlCapFdSCPyLXIUOY1cQPqQ28ggMor8irxHMZSBslED1AJ1QLmoHxqKxqBz0XQ0D12AlqJr0Rq0Hj2AtqKn0UvodXQAfYqOY4DRMQ5mjNlhXIyHRWCJWBomxxZj5Vg1Vo81Yx1YN3YVG8CeYe8IJAKLgBPsCF6EEMJsgpCQR1hMWEOoJewjtBK6CFcJg4Qxwicik6hPtCV6EvnEeGI6sZBYRqwm7iEeIZ4lXicOE1+TSCQOyZLkTgohJZAySQtJa0jbSC2kU6Q+0hBpnEwm65Btyd7kCLKArCCXkbeQD5BPkvvJw+S3FDrFiOJMCaIkUqSUEko1ZT/lBKWfMkKZoKpRzame1AiqiDqfWkltoHZQL1OHqRM0dZolzZsWQ8ukLaPV0JppZ2n3aC/pdLoJ3YMeRZfQl9Jr6Afp5+mD9HcMDYYNg8dIYigZaxl7GacYtxkvmUymBdOXmchUMNcyG5lnmA+Yb1VYKvYqfBWRyhKVOpVWlX6V56pUVXNVP9V5qgtUq1UPq15WfaZGVbNQ46kJ1Bar1akdVbupNq7OUndSj1DPUV+jvl/9gvpjDbKGhUaghkijVGO3xhmNIRbGMmXxWELWclYD6yxrmE1iW7L57Ex2Bfsbdi97TFNDc6pmrGaRZp3mcc0BDsax4PA52ZxKziHODc57LQMtPy2x1mqtZq1+rTfaetq+2mLtcu0W7eva73VwnUCdLJ31Om0693UJuja6UbqFutt1z+o+02PreekJ9cr1Dund0Uf1bfSj9Rfq79bv0R83MDQINpAZbDE4Y/DMkGPoa5hpuNHwhOGoEctoupHEaKPRSaMnuCbuh2fjNXgXPmasbxxirDTeZdxrPGFiaTLbpMSkxeS+Kc2Ua5pmutG003TMzMgs3KzYrMnsjjnVnGueYb7ZvNv8jYWlRZzFSos2i8eW2pZ8ywWWTZb3rJhWPlZ5VvVW16xJ1lzrLOtt1ldsUBtXmwybOpvLtqitm63Edptt3xTiFI8p0in1U27aMez87ArsmuwG7Tn2YfYl9m32zx3MHBId1jt0O3xydHXMdmxwvOuk4TTDqcSpw+lXZxtnoXOd8zUXpkuQyxKXdpcXU22niqdun3rLleUa7rrStdP1o5u7m9yt2W3U3cw9xX2r+00umxvJXcM970H08PdY4nHM452nm6fC85DnL152Xlle+70eT7OcJp7WMG3I28Rb4L3Le2A6Pj1l+s7pAz7GPgKfep+Hvqa+It89viN+1n6Zfgf8nvs7+sv9j/i/4XnyFvFOBWABwQHlAb2BGoGzA2sDHwSZBKUHNQWNBbsGLww+FUIMCQ1ZH3KTb8AX8hv5YzPcZyya0RXKCJ0VWhv6MMwmTB7WEY6GzwjfEH5vpvlM6cy2CIjgR2yIuB9pGZkX+X0UKSoyqi7qUbRTdHF09yzWrORZ+2e9jvGPqYy5O9tqtnJ2Z6xqbFJsY+ybuIC4qriBeIf4RfGXEnQTJAntieTE2MQ9ieNzAudsmjOc5JpUlnRjruXcorkX5unOy553PFk1WZB8OIWYEpeyP+WDIEJQLxhP5aduTR0T8oSbhU9FvqKNolGxt7hKPJLmnVaV9jjdO31D+miGT0Z1xjMJT1IreZEZkrkj801WRNberM/ZcdktOZSclJyjUg1plrQr1zC3KLdPZisrkw3keeZtyhuTh8r35CP5c/PbFWyFTNGjtFKuUA4WTC+oK3hbGFt4uEi9SFrUM99m/ur5IwuCFny9kLBQuLCz2Lh4WfHgIr9FuxYji1MXdy4xXVK6ZHhp8NJ9y2jLspb9UOJYUlXyannc8o5Sg9KlpUMrglc0lamUycturvRauWMVYZVkVe9ql9VbVn8qF5VfrHCsqK74sEa45uJXTl/VfPV5bdra3kq3yu3rSOuk626s91m/r0q9akHV0IbwDa0b8Y3lG19tSt50oXpq9Y7NtM3KzQM1YTXtW8y2rNvyoTaj9nqdf13LVv2tq7e+2Sba1r/dd3vzDoMdFTve75TsvLUreFdrvUV99W7S7oLdjxpiG7q/5n7duEd3T8Wej3ulewf2Re/ranRvbNyvv7+yCW1SNo0eSDpw5ZuAb9qb7Zp3tXBaKg7CQeXBJ9+mfHvjUOihzsPcw83fmX+39QjrSHkr0jq/dawto22gPaG97+iMo50dXh1Hvrf/fu8x42N1xzWPV56gnSg98fnkgpPjp2Snnp1OPz3Umdx590z8mWtdUV29Z0PPnj8XdO5Mt1/3yfPe549d8Lxw9CL3Ytslt0utPa49R35w/eFIr1tv62X3y+1XPK509E3rO9Hv03/6asDVc9f41y5dn3m978bsG7duJt0cuCW69fh29u0XdwruTNxdeo94r/y+2v3qB/oP6n+0/rFlwG3g+GDAYM/DWQ/vDgmHnv6U/9OH4dJHzEfVI0YjjY+dHx8bDRq98mTOk+GnsqcTz8p+Vv9563Or59/94vtLz1j82PAL+YvPv655qfNy76uprzrHI8cfvM55PfGm/K3O233vuO+638e9H5ko/ED+UPPR+mPHp9BP9z7nfP78L/eE8/sl0p8zAAAAIGNIUk0AAHolAACAgwAA+f8AAIDpAAB1MAAA6mAAADqYAAAXb5JfxUYAAAMrSURBVHja7NnPT9NgGMDxbwHDL0VAo7AtAQMRphiQZQZGQL0KQpgJfwTqafGIxnAj2Y1w9C/QaYCLJ38QJMQMBeGiQrKEMYNhcciPBaH1YJFQuq0d7SCkz/Htu7f9tH3fvs8zQZIkTkJkcULCglgQC2JBLIgFsSBAjp7OwYBfSzcbcA9oA64BZcBZIAb8BKaBd8ALl9e3ZBRE0LPXSgFpAJ4Ad4FsDcOJwDDw1OX1fT4OkDxgALif5qsqAkPAI5fXFz+qOWIHJoCHhxgrC3gATAQDfvtRQBzAuPxKGRENwHgw4HdkEpIPjAIVBi8+FcBoMODPzxRkAKhXNhZdrKTUUat5kLLLbvKKzimb6+XxTYc0Ar1qiKqmLirddzRhbFdasNe1UdPao4bpDQb8jWZD+pS/O33eQVVTF1nZOQiCkBJjc3oor2369yHLLaCmtYfcwrPK6+ozE2IHOpWN8dUV4mvRvTU9Ccbm9FDubN7XthZdYmtzTdm1U88qphfSrfab7a1Nvo09ZyO2nBSjhvgV+c7C5CiSuKN2bd1mQW4lOpAKoxOxG7fNgtQlO5gIc+lGezoIgKtmQcpTdVDDKEMjQtP50oUUaem0i/kTXz9wbD0a0YrQfL50IKtaO16ous6pvMID7QUlZRTbqg0/n15IRFNCojKx980ZdzsljhrDzpcOZDblS+1sPoCIReYPLgDaMHNmQd6mQticHsXEnmd+ckR9NUuNeWMW5KWcCGlGLEyOIIk7iZfmxBgReGUWJCynp/ui2FadFJHyO+NuJ+9MqXLYYZfXt2jmprFf+VRikXlWQnNJEckwS3NjxH9HlU+j3+zd75ScY/8PSZIITb1mJTSXFKGGCc++58fXj8ouQy6vbyoTxYcC4IMyuRIEAQQBSRS13cXsHMSdbWXzNOBxeX0bmcgQN4AOIKR8MloRgBoiBHToRRy2+LAItAAzBuXrM0CLngluZDkoDDQBg4mWZY11rUGg2eX1hdO9kBwD7uSmXNd6BjxGf6WxX+/ENguyG5/kjG639nuTvdpvkbwBXAa+yF/so6v9Huew/h+xIBbEglgQC2JBgL8DACzoZElV3WY1AAAAAElFTkSuQmCC";
    //激活时的叉号图片（Base64 PNG）
    private String activeFlagData = "iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3JpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDozZWJkOTgyOS0xMTc5LWNmNGItYjkxMC01ZDVjMjgzMjZlMzkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6M0M1QzE4MUMyNTM1MTFFNUE0NDdFQkUzRjc5RDlCODQiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6M0M1QzE4MUIyNTM1MTFFNUE0NDdFQkUzRjc5RDlCODQiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo2NmUwNGU1NS0xOWQwLTUyNDYtYTgyMi02MDQ2NDZkYzM0NjgiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6M2ViZDk4MjktMTE3OS1jZjRiLWI5MTAtNWQ1YzI4MzI2ZTM5Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+uSl2cAAABF9JREFUeNrsmkloFEEUhmt0XBJNgkQFdRQTjRsoShRUFBfEBVwQQY3mEndxPXjQi4oKggrmEHFFD0YTyUFQVBBiEMVREzGgIK4XlxzUQOKehIz/c/7BZnAmvVT3xNAFHw093e+9v6vmVdXrDkQiEdWRW8AX6Av0BfoCUyJw5J1p/42IZ1NvJ/ytk+rgLeiSXXlwE8AMMB4MAwNAD/7+DbwHL0ANqALVoLW9CwyBTWAlGGg43wQ+UJS0DDAcjAZLeO4tuACOgXc6n7SOls3AXoOdoDeoAGvACPZcDhhDcnhuBK+p4D07aeMYbbaLJLOUAfVmDx0B50CDxViyQBHYweH8CWwGl1KVZGR4H2cAMuT2gTxQbEOc4j3FtLGPNsvpI+j1EE0Hl8EG8BJMBHvADw2j6gdtTaTtDfSV7pVAeZplYD4IM5BaFzJxLW2H6avMTk/aEVgCFoIHYBaod3Eaq6eP+/RZ4rbAZWA9h84c8N2DuVp8zKVP8V3glsBsPsFfFNqgvGsN9PmTMfRxY6I/wKlAEsDjPzcHgp4pbIm0iM9DYDfYz+SjrQcHgdWc5w55pKkz6Bp37iBjWMWYtAncCLpwEv/pkbjzXOEYRYrvw4xloy6Bck0h56ezHoqTZDKNC3VjO8fEU2gmfjMCJ3ARfRU0eihOEss88DTumkbGEmJsjgXO5PFmCsSFE1wbi2WGDoH5PN5pJ+Kk3eVxvA6Bsm9rBm/aCDDgkTjFWJoYm2OB/bhZbUkS4GlwwoZIO+IUY6ljbI4n+gwKTNRGcZURW+3LBBwxKa4ULLcozphs+unowbbaEy6EJXWvM9mTTsVpXYt+AZltXFMZJ/JkEpG6xGUyNscCZaz3NzGcjSLXJhCpS1yQw7NOh8DnXBrlmrg2mUidwzKXS7jnOgQ+4nGKSef/EhnU/J+LxVKjQ2AVj7MtBBAv8qXmhDI7LjZHAh+qaCF2gYlkk0jkYI3iMhmLxFStQ2Arh5fMc0UWg6lkMHUap4IixlKqTJT6zRZ+ZeUuFeePYGhsT2hhR5/utH6DHb0cuoNXLFkMYS9qKfyKoTMqWnHeZbNwpKPtYgxnlcn3F1ZK99lMyz3BpFhdxsM2DtxT0TdTssj+HPtBV+leDMq7gm4qWlLP8lBcFn3KEN1qFKd7LVrOeU3KCDeUzXK6xSY+rtPnKXBR91o0vskTvMJhKo57uShObF8Dk+lzixuL7fjWxP3bDRaFpIQ/1gVxY2l7OkUW0LfrAmNZcRGHax7nt70gTYOwNNoK07b4WGw3EzvZDzZzcytP9quKVrzlnft2mwlI7tlGG3tocwV9NLu5HzSTeEZyo9sXHOXKRc6vYnIIJtjy5PGact5TTBsnaLPMaXC6v5MJcSop5IRs/N9+UH/rqpncYxqr1u+5/CpRFj9CSDYPuvUhUOwzEqmp5rMXQ1wkKA6/dxyOsh27pRx8RpJMoFuvh1qZAR+oFDf/YzxfoC/QF+gL9AUmab8FGABtQ1Y3BALAOQAAAABJRU5ErkJggg==";

    /**
     * Kept from the constructor to create the child views; it is the same object that getContext()
     * returns for this layout.
     */
    private Context context;

    public FlagEditText(Context context) {
        super(context);
        this.context = context;

        // initViews must run here before any public method, since setEditable, setFlagVisiability
        // and the listener setters use the child views directly.
        initViews();
    }

    private void initViews() {
        // Both bitmaps are decoded before any view is built, so the flag image can show the
        // inactive one as soon as it is created.
        inactiveFlagBitmap = ImageDecoder.decodeBase64(inactiveFlagData);
        activeFlagBitmap = ImageDecoder.decodeBase64(activeFlagData);

        // Transparent so the only visible background is the one set on the EditText.
        setBackgroundColor(Color.TRANSPARENT);

        //layout params that fill the parent
        RelativeLayout.LayoutParams fillParentLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //5dp converted to px
        int margin = DensityUtils.dpToPx(getContext(), 5.0F);
        //10dp converted to px
        int padding = DensityUtils.dpToPx(getContext(), 10.0F);

        //创建输入框
        editText = new EditText(context);
        // 10dp of padding on the left and right, 1dp at the top and none at the bottom; the
        // gravity set below centres the text vertically.
        editText.setPadding(padding, DensityUtils.dpToPx(getContext(), 1.0F), padding, 0);
        // Text stays on one horizontally scrolling line, so Enter does not grow the field.
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(DrawableFactory.createEditBackground());
        // The plain float overload takes scaled pixels, so the size of 15 follows the user's font
        // scale.
        editText.setTextSize(15);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Added first, so the flag and button added later over its right edge are drawn above it
        // and receive touches there first.
        addView(editText, fillParentLayoutParams);

        //创建叉号
        flagImage = new ImageView(context);
        // FIT_XY stretches whichever bitmap is set so it fills the whole 35dp square, ignoring its
        // aspect ratio.
        flagImage.setScaleType(ScaleType.FIT_XY);
        flagImage.setImageBitmap(inactiveFlagBitmap);
        //hard code the flag size to 35dp
        RelativeLayout.LayoutParams lp = new LayoutParams(DensityUtils.dpToPx(getContext(), 35.0F), DensityUtils.dpToPx(getContext(), 35.0F));
        // Pinned to the right edge with 5dp of margin on the top, right and bottom, so the
        // container needs at least 35 + 5 + 5 = 45dp of height to show the flag unclipped.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, margin, margin, margin);
        addView(flagImage, lp );
        // Hidden at creation; only setFlagVisiability makes it appear.
        flagImage.setVisibility(View.GONE);

        // The listener holds a reference back to this view and calls clearText on each tap.
        flagImage.setOnClickListener(new FlagClickListener(this));

        // The button is only as wide as its text and spans the full height on the right edge, so
        // it covers the same area as the flag.
        LayoutParams btnLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        btnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        btn = new Button(context);
        // A transparent background leaves only the button's text visible over the input.
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setTextSize(15);
        btn.setTextColor(0xfffec200);
        btn.setVisibility(View.GONE);
        // Added last, so when shown it draws on top of the flag and takes taps in the area where
        // the two overlap.
        addView(btn, btnLayoutParams);
    }

    //密码模式，隐藏输入内容
    public void setPasswordMode() {

        // Replaces the whole input type with text plus the password variation, so typed characters
        // are masked; any input type set earlier is lost.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 点击了叉号，清除里面的内容
     */
    public void clearText() {
        // Setting empty text notifies any watchers added through setOnTextChangeListener, just as
        // typing would.
        if (editText != null)
            editText.setText("");
    }

    /**
     * This class gives the button no text or click listener; callers set them and make it visible.
     */
    public Button getBtn() {
        return btn;
    }

    /**
     * get the trimmed text of the edit text, or "" if there is none
     */
    public String getStringText() {
        // For example, "  abc " yields "abc", and input made only of spaces yields "".
        String reString = "";
        if (editText != null)
            reString = editText.getText().toString().trim();
        return reString;
    }

    /**
     * Exposed so callers can adjust the flag; setting another click listener on it replaces the
     * one that clears the text.
     */
    public ImageView getFlagImage() {
        return flagImage;
    }


    /**
     * A disabled EditText takes no typing or focus, but a tap on the flag still reaches clearText
     * and empties it.
     */
    public void setEditable(boolean editable) {
        editText.setEnabled(editable);
    }

    /**
     * Only changes which decoded bitmap is shown; setFlagVisiability controls visibility
     * separately.
     */
    public void setFlag(boolean active) {
        if (null == flagImage) {
            Log.e("MyEditText", "mIvFlag == null !!");
            return;
        }
        if (active) {
            flagImage.setImageBitmap(activeFlagBitmap);
        } else {
            flagImage.setImageBitmap(inactiveFlagBitmap);
        }
    }

    /**
     * GONE rather than INVISIBLE, and because the flag is placed by layout rules over the input,
     * hiding it does not move or resize the EditText.
     */
    public void setFlagVisiability(boolean visiability) {
        if (visiability) {
            flagImage.setVisibility(View.VISIBLE);
        } else {
            flagImage.setVisibility(View.GONE);
        }
    }
    /**
     * set hint for editText
     *
     * @param hint
     */
    public void setHint(String hint) {
        // The hint is shown only while the field's text is empty.
        if (editText != null)
            editText.setHint(hint);
    }

    /**
     * Overridden to send the listener to the inner EditText, so focus events come from the field
     * and the container itself never holds this listener.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * 添加文本变化监听
     * @param watcher
     */
    public void setOnTextChangeListener(EditTextWatcher watcher) {
        // addTextChangedListener appends, so each call adds another watcher instead of replacing
        // the previous one.
        editText.addTextChangedListener(watcher);
    }

    /**
     * Has the same effect as setOnFocusChangeListener; a call to either one replaces the listener
     * set by the other.
     */
    public void setOnfocuseChangeListener(OnFocusChangeListener watcher) {
        editText.setOnFocusChangeListener(watcher);
    }

    public void setText(String text) {
        // Like clearText, this notifies the attached text watchers.
        editText.setText(text);
    }

    /**
     * RelativeLayout has no such method to override; this forwards the size to the inner field, in
     * scaled pixels like the size set in initViews.
     */
    public void setTextSize(float size) {
        if (editText != null)
            editText.setTextSize(size);
    }
}
