/*
 * Opens NewDetailActivity for one news item when the banner row is clicked. It passes the item as
 * the serializable extra newItem with isClickList set to 1, and starts the activity from the
 * adapter's context.
 */
package com.valrora.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.youxunnew.NewDetailActivity;

class NewsOpenListener implements View.OnClickListener { final NewsAdapter adapter; final NewDBMoudle newBean;
 NewsOpenListener(NewsAdapter newsAdapter, NewDBMoudle newBean) { this.adapter = newsAdapter; this.newBean = newBean;}

 @Override
 public void onClick(View view) { Bundle bundle = new Bundle();
  bundle.putSerializable("newItem", this.newBean);
  bundle.putInt("isClickList", 1);
  Intent intent = new Intent(this.adapter.context, NewDetailActivity.class);
  intent.putExtras(bundle);
  this.adapter.context.startActivity(intent);
 }
}
