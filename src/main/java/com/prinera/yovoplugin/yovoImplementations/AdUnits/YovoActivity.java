/*
 * Shows a full-screen ad page on a black background and leaves clicks, closing and the show event
 * to a subclass. onCreate hides the title and status bar, locks the orientation reported by
 * DisplayInfo and creates two nested FrameLayouts. onResume builds the views once per intent,
 * using the isDrawUI extra. It calls Quit once OnClick has set the isClick extra. The portrait and
 * landscape builders place views through three Create helpers, which size and place each view as
 * fractions of the display size.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.common.EPivol;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.yovoImplementations.YovoImageView;

public abstract class YovoActivity extends Activity
{
 /**
  * Intent extra key. CreateUI sets it to true, so later onResume calls on the same activity skip
  * CreateUI and do not add a second set of views.
  */
 public static final String mk_isDrawUI="isDrawUI";
 /**
  * Intent extra key. OnClick sets it before opening the link, so the onResume that follows makes
  * onResume call Quit.
  */
 public static final String mk_isClick="isClick";

 /**
  * Outer full-size container that holds m_frameLayoutLocal.
  */
 protected FrameLayout m_frameLayout=null;
 /**
  * Black, full-size layer that every ad view from the Create helpers is added to.
  */
 protected FrameLayout m_frameLayoutLocal=null;
 /**
  * Built in onCreate and needed before CreateUI, since all sizes, positions and the orientation
  * come from it.
  */
 protected DisplayInfo mc_displayInfo=null;
 protected YovoImageView m_icon=null;
 protected ImageView m_screen=null;
 protected YovoImageView m_install=null;
 protected TextView m_textTitle=null;
 protected TextView m_textDesc=null;
 protected ImageView m_close=null;
 protected ImageView m_logoPrinera=null;
 protected TextView m_textTimer=null;

 @Override protected void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);

  // requestWindowFeature must come before any content is set, so it runs right after
  // super.onCreate.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

  mc_displayInfo=new DisplayInfo(this).SetNewActivity(this);

  //---------------------------------------
  switch(mc_displayInfo._ORIENTATION)
  {
   // Any _ORIENTATION value other than these four keeps the default orientation, and CreateUI's
   // matching switch then builds no views.
   case _PORTRAIT:         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
   case _LANDSCAPE:        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
   case _PORTRAIT_REVERSE: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT); break;
   case _LANDSCAPE_REVERSE:setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); break;
  }
  //---------------------------------------

  m_frameLayout=new FrameLayout(this);
  m_frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

  m_frameLayoutLocal=new FrameLayout(this);
  m_frameLayoutLocal.setBackgroundColor(Color.BLACK);
  m_frameLayout.addView(m_frameLayoutLocal, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
 }
 //------------------------------------------
 @Override public void onResume()
 {
  super.onResume();

  // Order matters. On a first resume only the UI is built. After coming back from the link,
  // isDrawUI is already true and isClick is set, so only Quit runs.
  if(!getIntent().getBooleanExtra(mk_isDrawUI, false)){CreateUI();}
  if(getIntent().getBooleanExtra(mk_isClick, false)){Quit();}
 }
 //------------------------------------------
 private void CreateUI()
 {
  OnShowing();
  // getIntent returns the Intent this activity holds, so the flag persists across its later
  // resumes.
  getIntent().putExtra(mk_isDrawUI, true);

  switch(mc_displayInfo._ORIENTATION)
  {
   case _PORTRAIT:         SetOrientationPortrait(); break;
   // Landscape layouts hide the navigation bar first. Portrait layouts leave the system UI as is.
   case _LANDSCAPE:        SetNavigationBarStatus(true);SetOrientationLandscape(); break;
   case _PORTRAIT_REVERSE: SetOrientationPortrait(); break;
   case _LANDSCAPE_REVERSE:SetNavigationBarStatus(true);SetOrientationLandscape(); break;
  }
 }

 //------------------------------------------
 protected void SetNavigationBarStatus(boolean isHideInterface)
 {
  if(isHideInterface)
  {
   // API 12–18 only hides the bars. API 19 and up adds IMMERSIVE_STICKY, so bars that a swipe
   // reveals hide again. Below 12 nothing is changed.
   if(android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19)
   {
    View v = this.getWindow().getDecorView();
    v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
   }
   else
   {
    if(android.os.Build.VERSION.SDK_INT >= 19)
    {
     View decorView = getWindow().getDecorView();
     int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY 
                   | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
                   | View.SYSTEM_UI_FLAG_FULLSCREEN;
     decorView.setSystemUiVisibility(uiOptions);
    }
   }
  }
  else
  {
   if(android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19)
   {
    View v = this.getWindow().getDecorView();
    v.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
    
   }
   else
   {
    if(android.os.Build.VERSION.SDK_INT >= 19)
    {
     View decorView = getWindow().getDecorView();
     // With isHideInterface false on API 19 and up, content is laid out behind the bars without
     // hiding them.
     int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                     View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                     View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
     decorView.setSystemUiVisibility(uiOptions);
    }
   }
  }
 }
 //------------------------------------------
 protected void SetOrientationPortrait()
 {
  // ic1 is the middle star and the anchor. Four copies with the same sizing are moved out by 1.3
  // and 2.6 star widths, which gives five stars in a row. For example, with m_posX 500 and m_width
  // 40 they land at 396, 448, 552 and 604.
  YovoImageView ic1=CreateYovoImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.044F, 0.5F, 0.67F, EPivol._CENTER, EPivol._CENTER);
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.044F, 0.5F, 0.67F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX-(int)(ic1.m_width*2.6F));
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.044F, 0.5F, 0.67F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX-(int)(ic1.m_width*1.3F));
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.044F, 0.5F, 0.67F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX+(int)(ic1.m_width*1.3F));
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.044F, 0.5F, 0.67F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX+(int)(ic1.m_width*2.6F));

  // An idResource of -1 skips setImageResource, so the icon starts empty. OnClickView lets the
  // subclass attach its handler.
  m_icon=CreateYovoImageView(m_frameLayoutLocal, -1, 1.0F, 1.0F, 0.144F, 0.5F, 0.44F, EPivol._CENTER, EPivol._CENTER);
  OnClickView(m_icon.m_image);
  
  ImageView imgFon=CreateImageView(m_frameLayoutLocal, R.drawable.fon, 16, 16, 0.144F, 0.5F, 1.0F, EPivol._CENTER, EPivol._BOTTON);
  imgFon.setColorFilter(Color.parseColor("#343434"));
  // The 16x16 drawable is tinted dark gray and stretched 7 times wide to form a band behind the
  // bottom area.
  imgFon.setScaleX(7F);

  // The 420:110 aspect keeps the button shape. With _HEIGHT 1920, the height is 0.087*1920=167 and
  // the width is (int)(3.818*167.04)=637.
  m_install=CreateYovoImageView(m_frameLayoutLocal, R.drawable.but_install, 420, 110, 0.087F, 0.5F, 0.972F, EPivol._CENTER, EPivol._BOTTON);
  OnClickView(m_install.m_image);

  m_textTitle=CreateTextView(m_frameLayoutLocal, 0.034F, Gravity.CENTER_HORIZONTAL, 0.0F, 0.59F);
  m_textTitle.setTextColor(Color.parseColor("#DFDFDF"));

  m_textDesc=CreateTextView(m_frameLayoutLocal, 0.0233F, Gravity.CENTER_HORIZONTAL, 0.0F, 0.695F);
  m_textDesc.setTextColor(Color.parseColor("#CFCFCF"));

  m_close=CreateImageView(m_frameLayoutLocal, R.drawable.but_close, 128, 128, 0.05F, 0.005F, 0.005F, EPivol._LEFT, EPivol._TOP);
  // The close button calls Quit directly, without opening the link.
  m_close.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){Quit();}});
  
  CreateImageView(m_frameLayoutLocal, R.drawable.logo_prinera, 228, 40, 0.0144F, 0.03F, 0.85F, EPivol._LEFT, EPivol._BOTTON);
 }
 //------------------------------------------
 protected void SetOrientationLandscape()
 {
  ImageView imgFon=CreateImageView(m_frameLayoutLocal, R.drawable.fon, 16, 16, 0.28F, 0.5F, 1.0F, EPivol._CENTER, EPivol._BOTTON);
  imgFon.setColorFilter(Color.parseColor("#343434"));
  imgFon.setScaleX(10F);

  YovoImageView ic1=CreateYovoImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.08F, 0.5F, 0.89F, EPivol._CENTER, EPivol._CENTER);
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.08F, 0.5F, 0.89F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX-(int)(ic1.m_width*2.6F));
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.08F, 0.5F, 0.89F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX-(int)(ic1.m_width*1.3F));
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.08F, 0.5F, 0.89F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX+(int)(ic1.m_width*1.3F));
  CreateImageView(m_frameLayoutLocal, R.drawable.star, 1.0F, 1.0F, 0.08F, 0.5F, 0.89F, EPivol._CENTER, EPivol._CENTER).setX(ic1.m_posX+(int)(ic1.m_width*2.6F));

  // The icon and the download button share one anchor point. Their right and left pivots put them
  // on opposite sides of it, and the shifts of 4 star widths open a gap around the centre.
  m_icon=CreateYovoImageView(m_frameLayoutLocal, -1, 1.0F, 1.0F, 0.21F, 0.5F, 0.735F, EPivol._RIGHT, EPivol._TOP);
  m_icon.m_image.setX(m_icon.m_posX-(int)(ic1.m_width*4F));
  OnClickView(m_icon.m_image);

  m_install=CreateYovoImageView(m_frameLayoutLocal, R.drawable.but_download, 1.0F, 1.0F, 0.21F, 0.5F, 0.735F, EPivol._LEFT, EPivol._TOP);
  m_install.m_image.setX(m_install.m_posX+(int)(ic1.m_width*4F));
  OnClickView(m_install.m_image);
  
  m_textTitle=CreateTextView(m_frameLayoutLocal, 0.05F, Gravity.CENTER_HORIZONTAL, 0.0F, 0.75F);
  m_textTitle.setTextColor(Color.parseColor("#CCCCCC"));

  m_textDesc=CreateTextView(m_frameLayoutLocal, 0.0377F, Gravity.CENTER_HORIZONTAL, 0.0F, 0.944F);
  m_textDesc.setTextColor(Color.parseColor("#BBBBBB"));

  m_close=CreateImageView(m_frameLayoutLocal, R.drawable.but_close, 128, 128, 0.089F, 0.005F, 0.005F, EPivol._LEFT, EPivol._TOP);
  m_close.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){Quit();}});

  CreateImageView(m_frameLayoutLocal, R.drawable.logo_prinera, 228, 40, 0.0233F, 0.03F, 0.975F, EPivol._LEFT, EPivol._TOP);
 }
 //------------------------------------------
 protected ImageView CreateImageView(FrameLayout frameLayoutMain, int idResource, float aspectW, float aspectH, float percentW, float pos_X, float pos_Y, EPivol pivolW, EPivol pivolH)
 {
  ImageView image=new ImageView(this);
  // Only positive resource ids are loaded. 0 or -1 leaves the view without an image.
  if(idResource>0){image.setImageResource(idResource);}

  int sizeW; float sizeH, aspectWH; aspectWH=aspectW/aspectH;
  // aspectH/aspectH cancels to 1 for a non-zero aspectH, so the height is always percentW of
  // _HEIGHT. For example, 0.044*1920=84.48 gives an 84x84 star at a 1:1 aspect.
  sizeH=mc_displayInfo._HEIGHT*aspectH/aspectH*percentW;
  sizeW=(int)(aspectWH*sizeH);
  YovoImageView.SetSize(image, sizeW, (int)sizeH);
  // The steps run in the same order as in CreateYovoImageView: size, then pivot, then position. So
  // plain and wrapped views with equal arguments line up, which the star row relies on.
  YovoImageView.SetPivol(image, pivolW, pivolH, sizeW, sizeH);
  YovoImageView.SetPos(mc_displayInfo, image, pos_X, pos_Y);

  frameLayoutMain.addView(image);
  return(image);
 }
 //------------------------------------------
 public YovoImageView CreateYovoImageView(FrameLayout frameLayoutMain, int idResource, float aspectW, float aspectH, float percentW, float pos_X, float pos_Y, EPivol pivolW, EPivol pivolH)
 {
  YovoImageView image=new YovoImageView(this, idResource);
  if(idResource>0){image.m_image.setImageResource(idResource);}

  float sizeH, aspectWH; aspectWH=aspectW/aspectH;
  sizeH=mc_displayInfo._HEIGHT*aspectH/aspectH*percentW;
  image.SetSize((int)(aspectWH*sizeH), (int)sizeH);
  image.SetPivol(pivolW, pivolH);
  image.SetPos(mc_displayInfo, pos_X, pos_Y);

  // Only the inner m_image goes into the layout. The wrapper is returned so callers can use its
  // m_posX and m_width for relative placement.
  frameLayoutMain.addView(image.m_image);
  return(image);
 }
 //------------------------------------------
 protected TextView CreateTextView(FrameLayout frameLayoutMain, float textSize, int gravity, float posX, float posY)
 {
  TextView text=new TextView(this);
  // The size is a fraction of the display height, divided by _DPI and applied as dip. For example,
  // 0.034 with _HEIGHT 1920 and _DPI 2 gives 32.64 dip.
  text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (textSize*mc_displayInfo._HEIGHT)/mc_displayInfo._DPI);
  text.setGravity(gravity);
  // addView runs first so the text gets FrameLayout params that getLayoutParams can return for
  // setMargins. The margins then offset the text by posX*_WIDTH and posY*_HEIGHT from the
  // top-left.
  frameLayoutMain.addView(text);
  ((ViewGroup.MarginLayoutParams)text.getLayoutParams()).setMargins((int)(posX*mc_displayInfo._WIDTH), (int)(posY*mc_displayInfo._HEIGHT), 0, 0);
  return(text);
 }
 //------------------------------------------
 abstract protected void OnClickView(ImageView v);
 /**
  * Called by the close button and by onResume once isClick is set.
  */
 abstract protected void Quit();
 /**
  * Called at the start of each CreateUI, before any ad view exists.
  */
 abstract protected void OnShowing();
 //------------------------------------------
 protected void OnClick(String url)
 {
  // The flag is set before either launch attempt. The next resume quits even if both attempts
  // fail.
  getIntent().putExtra(mk_isClick, true);
  Intent myIntent=new Intent(Intent.ACTION_VIEW);
  try
  {
   if(!(url.startsWith("https://")||url.startsWith("http://"))){url="http://"+url;}
   myIntent.setData(Uri.parse(url));
   startActivity(myIntent);
  }
  catch(Exception e)
  {
   try
   {
    PrineRa.Log(true, true, this.getClass().getName(), "888888_01", e.getMessage());
    // If the first startActivity throws, for example because no app handles the URI, this retries
    // once through the googlechrome scheme with the url wrapped. Each outcome is logged under its
    // own code.
    myIntent.setData(Uri.parse("googlechrome://navigate?url="+url));
    startActivity(myIntent); 
    PrineRa.Log(true, true, this.getClass().getName(), "888888_05", e.getMessage());
   }
   catch(Exception e1){PrineRa.Log(true, true,this.getClass().getName(), "888888_06", e1.getMessage());} 
  }  
 }
 //------------------------------------------
}
