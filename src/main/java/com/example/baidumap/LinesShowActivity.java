/*
 * Displays the steps of a transit route as a scrolling list, one row per step showing that step's
 * instruction text. onCreate reads the route from the launching intent and caches its step list in
 * allStep. It then calls initViews, which attaches the inner adapter and wires the title bar. The
 * adapter reads allStep directly for its row count and row text, so allStep must be set before
 * initViews runs. Tapping the back label finishes the activity.
 */
package com.example.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class LinesShowActivity extends Activity {
	private ListView listView;
	private MyListAdapter myListAdapter;
	private List<TransitRouteLine.TransitStep> allStep;
	private TextView back;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lines_show);
		// The route arrives as a Parcelable under the key "lines", and the caller must supply it
		// because it is used straight away.
		TransitRouteLine lines = getIntent().getParcelableExtra("lines");
		allStep = lines.getAllStep();
		// allStep is assigned first because the adapter created inside initViews reads it for its
		// count and rows.
		initViews();
	}
	
	public void initViews(){
		listView = (ListView) findViewById(R.id.lv_list_show);
		myListAdapter = new MyListAdapter();
		listView.setAdapter(myListAdapter);
		back = (TextView) findViewById(R.id.tv_titleview_back);
		title = (TextView) findViewById(R.id.tv_titleview_toptitle);
		setListeners();
	}
	
    private void setListeners() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("线路详情");
	}
    
	/**
	 * Backed by the activity's allStep list: the row count equals the number of steps, and each
	 * row's id is simply its position.
	 */
	public  class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return allStep.size();
		}

		@Override
		public Object getItem(int position) {
			return allStep.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			// A row is inflated only when the ListView offers no recycled view, and its holder is
			// kept as the view tag so reused rows skip findViewById.
			if (null == convertView) {
	            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_text_view, parent, false);
	            viewholder = new Viewholder(convertView);
	            convertView.setTag(viewholder);
	        } else {
	            viewholder = (Viewholder) convertView.getTag();
	        } 
			// Each row shows only the step's instruction text.
			viewholder.tvContent.setText(allStep.get(position).getInstructions());
			return convertView;
		}
		
		class Viewholder {
			TextView tvContent;
	        public Viewholder(View itemView) {
	        	tvContent = (TextView) itemView.findViewById(R.id.tv_content);
	        }
	    }
		
	}
}
