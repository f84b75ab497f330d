/*
 * Custom view that plots a scrolling line of integer samples, rescaled vertically to the current
 * window's minimum and maximum. DrawChart_init must set the size first, because preparePoint's
 * window length and coordinates depend on CHARTW and CHARTH. Samples are then fed one at a time to
 * preparePoint, which keeps data_list and plist index-aligned. onDraw joins consecutive plist
 * points with white 3-pixel lines.
 */
package com.zendatro.appUI.customerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 基础血氧类
 * 
 */

public class DrawChart extends View {	
	
	
	private static final String tag = "axis_test";//log标记字符串
	
	//波形图表实际尺寸
	private int CHARTW = 0;//波形图表宽
	private int CHARTH = 0;//波形图表高	
	
	//leave space
	private int OFFSET_LEFT = 60;//左侧需要腾出位置用于显示x轴
	
	private int OFFSET_OXDATA = 0;//x轴到画布底部的距离	
	
	private int OFFSET_TOP = 0;//上顶部腾出的位置；
	
	private int TEXT_OFFSET = 0;//血氧文字左右偏移位置
	
	//最大、最小血氧值
	private int max_oxdata;
	private int min_oxdata;		
	 
	//波形数据间间隔
	private int X_INTERVAL = 2;//间隔像素点个数
	//区间放大比例
	private float ZOOM = 30.0f;
	
	int min_oxdata_pos = 0;//最小波形点
	int max_oxdata_pos = 0;//最大波形点
	
	List<Integer> data_list = new ArrayList<Integer>();//没有位置信息的波形数据	
	//plist:与data_list 是同步的
	List<PointF> plist = new ArrayList<PointF>();//有位置信息的波形点
	
	public DrawChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawChart(Context context) {
		super(context);
	}


	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		drawCurve(canvas);
	}
	
	/**
	 * 
	 * @Description(描述): 初始化波形参数
	 */
	public void DrawChart_init(int w,int h){
		CHARTW = w;
		CHARTH = h;
		
		min_oxdata_pos = 0;//最小波形点
		max_oxdata_pos = 0;//最大波形点
		min_oxdata = 0;
		max_oxdata = 0;
		
		data_list.clear();//血氧数据初始化
		plist.clear();		
		
		invalidate();//让画布无效,然后开始重新绘制画布
		
	}	
	
	/**
	 * 
	 * @Description(描述): 画表格
	 * @param canvas
	 */
	private void drawTable(Canvas canvas){
		//画参考线文字
    	Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path(); 
        paint.setTextSize(15);
        paint.setAntiAlias(true);
        for (int i=1;i<10;i++) {
        	canvas.drawText(""+(min_oxdata+(max_oxdata-min_oxdata)/(CHARTH-CHARTH/10*2)*CHARTH/10*(9-i)), TEXT_OFFSET, OFFSET_TOP + CHARTH/10*i + 5, paint);
        	
		}  
        
        Path mPath = new Path();          
        PathEffect mEffects = new DashPathEffect(new float[] { 2, 2, 2, 2 },1);         
        paint.setStyle(Paint.Style.STROKE);    
        paint.setAntiAlias(false);
        paint.setPathEffect(mEffects);
        for (int i=1;i<10;i++) {
        	canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/10*i, OFFSET_LEFT + CHARTW, OFFSET_TOP + CHARTH/10*i, paint);
		}  

	}
	
	/**
	 * 
	 * @Description(描述): 画血氧曲线
	 * @param canvas
	 */
	private void drawCurve(Canvas canvas){
		
		Paint p = new Paint();
		p.setColor(Color.WHITE);//设置颜色值为白色
		p.setStrokeWidth(3);//设置线宽为3		
		p.setAntiAlias(true);//消除该画笔的锯齿，如果有锯齿，将看到线不平滑
		if (plist.size()>=2) {
			for (int i=0;i<(plist.size()-1);i++) {
				canvas.drawLine(plist.get(i).x, plist.get(i).y, plist.get(i+1).x, plist.get(i+1).y, p);//通过画笔画线轨迹
			}
		}

	}
	
	/**
	 * 
	 * @Description(描述): 波形数据处理，数据存储到两个list 里面，一个是只有血氧数据，一个是有坐标信息
	 * @param oxdata
	 */
	public void preparePoint(int oxdata){
		Log.e("====",""+oxdata);
		int i;
		data_list.add(oxdata);

		// With CHARTW 400 and X_INTERVAL 2, the 201st sample drops the oldest entry from both
		// lists, keeping them the same length.
		if (data_list.size()>(CHARTW/X_INTERVAL)) {//超出画布需要去掉第一个"点"
			data_list.remove(0);
			plist.remove(0);
		}		
		
		min_oxdata = data_list.get(0);//先初始化最小、最大值
		max_oxdata = data_list.get(0);
		
		for (i=0;i<data_list.size();i++) {
			if (data_list.get(i)<min_oxdata) {
				min_oxdata = data_list.get(i);//更新最小值
				min_oxdata_pos = i;
			}
			if (data_list.get(i)>max_oxdata) {
				max_oxdata = data_list.get(i);//更新最大值
				max_oxdata_pos = i;
			}
		}
		
			// The new point starts at OFFSET_LEFT+CHARTW, and the shift loop below moves it left
			// by X_INTERVAL like every other point.
			PointF p = new PointF(OFFSET_LEFT+CHARTW,CHARTH-OFFSET_OXDATA);//新添加点坐标初始化x在右边界外，y值在x轴上
			plist.add(p);			
		
		//对所有已有的坐标点重新赋值//对plist数组重新赋坐标值			
		int middle = CHARTH-OFFSET_OXDATA-CHARTH/10*2;
		float percent = (float)(max_oxdata-min_oxdata)/(middle);
		
		// A flat window gives percent 0; replacing it avoids dividing by zero. Every sample then
		// equals min_oxdata, so each y becomes CHARTH - CHARTH/10.
		if (percent==0) {
			percent = -1;
		}
		
		for (i=0;i<data_list.size();i++) {			
			plist.get(i).x -= X_INTERVAL;
			// y grows downward, so the minimum sits at CHARTH - CHARTH/10 and larger values rise;
			// e.g. CHARTH 300, min 90, max 100 gives percent 10/240, and a value of 100 lands at y
			// = 270 - 240 = 30.
			plist.get(i).y = CHARTH-CHARTH/10-(data_list.get(i)-min_oxdata)/percent;
			Log.e("=====x="+plist.get(i).x, "y="+plist.get(i).y);
		}		
		
	}
	
	private void initPlist(){
		  //初始化point数组
		int y = OFFSET_TOP+ (int)(Math.random()*(CHARTH-OFFSET_TOP));
		PointF p = new PointF(OFFSET_LEFT+CHARTW,y);//新添加点坐标初始化x在右边界外，y值在可视范围内随机			
		plist.add(p);
	}
	


}
