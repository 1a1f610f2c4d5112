/*
 * Builds a fixed list of 31 course entries and hands it to the attached view as soon as the view
 * is taken. takeView stores the view and then calls init, so the list is rebuilt on every takeView
 * call and nothing is pushed before a view is attached. Each entry's picture is replaced by a
 * random pick from seven resources, so pictures can differ from one build to the next. The other
 * lifecycle callbacks do nothing, so the stored view reference is the only state the presenter
 * keeps.
 */
package com.prilania.vtbword.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.CourseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextCourseActivityPresenter extends TextCourseActivityContract.Presenter {

    /**
     * This is the view passed to takeView. Only init reads it, and it is never cleared because
     * dropView is empty.
     */
    private TextCourseActivityContract.View mView;

    public TextCourseActivityPresenter(Context context) {
        super(context);
    }

    /**
     * mView must be assigned before init runs, because init delivers its result through mView and
     * skips delivery when mView is null.
     */
    @Override
    public void takeView(TextCourseActivityContract.View view, Bundle savedInstanceState) {
        this.mView = view;

        init();
    }

    /**
     * This does not clear mView, so the presenter keeps its reference to the view after being
     * dropped.
     */
    @Override
    public void dropView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Builds the course list in the order of the add calls below rather than constructor order,
     * then randomizes each picture and delivers the list to the view.
     */
    private void init(){
        List<CourseModel> courseModels = new ArrayList<>();

        // 随机取图片放置到CourseModel对象中
        int[] images = {
                R.mipmap.aa_tu_4,
                R.mipmap.aa_tu_5,
                R.mipmap.aa_tu_6,
                R.mipmap.aa_tu_7,
                R.mipmap.aa_tu_8,
                R.mipmap.aa_tu_9,
                R.mipmap.aa_tu_10,
        };

        // Each constructor call takes a title, a picture resource and a link string. Every entry
        // starts with the same picture, which the loop below overwrites, so the value passed here
        // never reaches the view.
        CourseModel courseModel1 = new CourseModel("Word文档高手最常用20个快捷键",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/Km5-H3lfx8lVXHgQNS_vwg");
        CourseModel courseModel2 = new CourseModel("Word常用快捷键",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/9uxK4L85u_KIPN3EvWdlNg");
        CourseModel courseModel3 = new CourseModel("10个WORD神操作！！原来我只是个小白",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/QAYDP7cIgup680-JIeK9Ew");
        CourseModel courseModel4 = new CourseModel("Word表格插入图片，怎么不变形？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/iE8cVThkRgGd5WOXnayi4w");
        CourseModel courseModel5 = new CourseModel("word分享：导数实用讲义",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/3NABn46yi0RsBSPmj9iJoA");
        CourseModel courseModel6 = new CourseModel("Word中制作流程图，简直不要太容易了~",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/7gG5Qrv_1TLv6-NTK68ECA");
        CourseModel courseModel7 = new CourseModel("在Word文档中快速制作座位表",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/CsUpe1YJUBfETNtm4reZuA");
        CourseModel courseModel8 = new CourseModel("Word排版大杀器",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/U9ZuMSlfVFXpFhIT3HrlaQ");
        CourseModel courseModel9 = new CourseModel("Word样式设置，看这一篇就够了！",R.mipmap.aa_tu_4, "Word样式设置，看这一篇就够了！");
        CourseModel courseModel10 = new CourseModel("Word中的通配符，真香",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/89fflmhPS3ReKFUkbXbERw");
        CourseModel courseModel11 = new CourseModel("Word文档一键排版！高手都在用！",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/_seqA044qHuHkGj1b9X_Rw");
        CourseModel courseModel12 = new CourseModel("word表格技巧：如何快捷调整表格",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/7wxljgl7Z4bdTxiz7twtIA");
        CourseModel courseModel13 = new CourseModel("Word表格处理，这些招数都有用",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/XqctIuzuX1Vi0GAP04jDRg");
        CourseModel courseModel14 = new CourseModel("Word中的下拉菜单，你会用吗？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/pxFeXWBBQHj_bUXz96hG9w");
        CourseModel courseModel15 = new CourseModel("Word网格线怎么打印出来？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/6wiQ3sUYnT9BLqpj91tEbg");
        CourseModel courseModel16 = new CourseModel("Word批注怎么用？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/Im-RGa__cfp_HYaRKJgG0g");
        CourseModel courseModel17 = new CourseModel("Word用制表位来制作下划线，真的太好用了！",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/8Dgm7v2wbh6psA_qvKYHpA");
        CourseModel courseModel18 = new CourseModel("Word修订，你会用吗？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/zj4aW98AyDckiGy7kbwwtA");
        CourseModel courseModel19 = new CourseModel("Word排版速成教程",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/WtgJ4g3_ZtXo9Yac8QjpAQ");
        CourseModel courseModel20 = new CourseModel("Word排版必备神技：文本框的妙用",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/CFZn4ixU2nViI2OE0d2hvA");
        CourseModel courseModel21 = new CourseModel("Word技巧：制作折纸式桌牌",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/MBbU-IOOhoE2M5XjzVp7SQ");
        CourseModel courseModel22 = new CourseModel("Word中如何制作双行标题，多行标题！",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/lpLQlR23IVhuMQinConWSQ");
        CourseModel courseModel23 = new CourseModel("Word高效排版，这些基本操作必须会",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/bBcCIcNSv4_KlQQnu_50Vw");
        CourseModel courseModel24 = new CourseModel("Word中的“移行换位”大法",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/9_rztTGvVqzTI89bTYBm_w");
        CourseModel courseModel25 = new CourseModel("Word 中的题注你会用么？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/RwfoOkqOSvyOzVnNJi-k_g");
        CourseModel courseModel26 = new CourseModel("Word中快速录入技巧",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/_QfF1gBDPGNDkYwJHcIzFA");
        CourseModel courseModel27 = new CourseModel("Word排版技巧大全",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/UKouriAOAl6NOU9XLb1LGQ");
        CourseModel courseModel28 = new CourseModel("Word文档编辑小技巧",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/xoSWZlqYBQX1XB1iQsp_Yg");
        CourseModel courseModel29 = new CourseModel("word/wps排版神器",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/VEb0qZ6sNZvywaoVCgv4jA");
        CourseModel courseModel30 = new CourseModel("Word中字号与磅值、毫（厘）米的对应关系",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/UwBenezmj3MlRYGkKNnfiw");
        CourseModel courseModel31 = new CourseModel("如何快速将 Word 文档转换成 PPT？",R.mipmap.aa_tu_4, "https://mp.weixin.qq.com/s/5FyQyxPZx94b0PcW8LqiKw");

        // The display order is entries 3 to 13, then 1, then 14 to 18, then 2, then 19 to 31, with
        // each of the 31 entries added exactly once. Moving an add call changes the order the view
        // shows.
        courseModels.add(courseModel3);
        courseModels.add(courseModel4);
        courseModels.add(courseModel5);
        courseModels.add(courseModel6);
        courseModels.add(courseModel7);
        courseModels.add(courseModel8);
        courseModels.add(courseModel9);
        courseModels.add(courseModel10);
        courseModels.add(courseModel11);
        courseModels.add(courseModel12);
        courseModels.add(courseModel13);
        courseModels.add(courseModel1);
        courseModels.add(courseModel14);
        courseModels.add(courseModel15);
        courseModels.add(courseModel16);
        courseModels.add(courseModel17);
        courseModels.add(courseModel18);
        courseModels.add(courseModel2);
        courseModels.add(courseModel19);
        courseModels.add(courseModel20);
        courseModels.add(courseModel21);
        courseModels.add(courseModel22);
        courseModels.add(courseModel23);
        courseModels.add(courseModel24);
        courseModels.add(courseModel25);
        courseModels.add(courseModel26);
        courseModels.add(courseModel27);
        courseModels.add(courseModel28);
        courseModels.add(courseModel29);
        courseModels.add(courseModel30);
        courseModels.add(courseModel31);

        // A new Random is created for each entry, so each pick is independent. Two entries may
        // share a picture, and some picture may not appear at all. For example, if nextInt(7)
        // returns 3, the entry gets aa_tu_7.
        for (CourseModel courseModel: courseModels) {
            // nextInt(images.length) returns an index of images, so every picture can be chosen.
            courseModel.setImage(images[new Random().nextInt(images.length)]);
        }


        // Covers the case where takeView was called with a null view; the list is then built and
        // discarded without being shown.
        if (mView != null){
            mView.showCourseInfo(courseModels);
        }
    }
}
