/*
 * Text editor screen for one thank-you message, started for a result by the message list. It reads
 * the existing text and its list index from the launching intent and shows the text for editing.
 * On save it hands back the trimmed text with the same index, so the caller can tell a new entry
 * (index -1) from an edit of an existing one.
 */
package com.yr.agora.business.live.liveroom.thankuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;

public class AddThankArticleActivity extends YRBaseActivity {

    /**
     * Index of the edited entry in the caller's list. It stays -1 when the launch carried no
     * index, which marks the result as a new entry.
     */
    private int mPosition = -1;
    private String mContent;
    private EditText mEtInputArticle;
    private ImageView iv_image;
    private TextView mTvSaveArticle;

    public static final String ArticleContentCode = "ArticleContent";
    public static final String ArticlePositionCode = "ArticlePosition";

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_thank_article_add;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mPosition = intent.getIntExtra(ArticlePositionCode, -1);
        mContent = intent.getStringExtra(ArticleContentCode);
        mEtInputArticle = findViewById(R.id.et_input_article);
        mTvSaveArticle = findViewById(R.id.tv_save_article);

        mEtInputArticle.setText(mContent);

        mTvSaveArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                String inputContent = mEtInputArticle.getText().toString().trim();
                resultIntent.putExtra(ArticleContentCode, inputContent);
                resultIntent.putExtra(ArticlePositionCode, mPosition);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });


    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}
