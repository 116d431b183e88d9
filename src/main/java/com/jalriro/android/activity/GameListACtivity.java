/*
 * Menu of games. Each row starts GamePlayACtivity with a "type" extra naming the game. Rows for
 * types 1 and 2 open straight away. Rows for types 3, 4 and 5 first check LoginState and, for a
 * logged-out user, open LoginRegistActivity for a result with request code 101. The back button
 * finishes the screen.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;

public class GameListACtivity extends JalriRoBaseActivity implements
		View.OnClickListener {

	private RelativeLayout JJ_game, wumiaogame, xiaodragongame, greenplay,fruitrlay,crazydragonlay;

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("游戏");
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.tvbackb);
		JJ_game = (RelativeLayout) findViewById(R.id.JJ_game);
		wumiaogame = (RelativeLayout) findViewById(R.id.wumiaogame);
		xiaodragongame = (RelativeLayout) findViewById(R.id.xiaodragongame);
    greenplay = (RelativeLayout) findViewById(R.id.greenplay);
    
    fruitrlay = (RelativeLayout) findViewById(R.id.fruitrlay);
    crazydragonlay = (RelativeLayout) findViewById(R.id.crazydragonlay);
	}

	@Override
	protected void initPageViewListener() {
		JJ_game.setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		wumiaogame.setOnClickListener(this);
	    greenplay.setOnClickListener(this); 
	    fruitrlay.setOnClickListener(this); 
	    crazydragonlay.setOnClickListener(this); 
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_pay_list);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View arg0) {
		Intent in;
		// Mapping of row to type extra: JJ_game gives "1", wumiaogame gives "2", greenplay gives
		// "3", crazydragonlay gives "4", fruitrlay gives "5".
		switch (arg0.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.wumiaogame:
			in = new Intent(this, GamePlayACtivity.class);
			in.putExtra("type", "2");
			startActivity(in);
			break;
		case R.id.JJ_game:
			in = new Intent(this, GamePlayACtivity.class);
			in.putExtra("type", "1");
			startActivity(in);
			break;
	  case R.id.greenplay:
	  in = new Intent(this, GamePlayACtivity.class); 
	  // This intent is built before the login check. It is used only in the logged-in branch.
	  if(!LoginState.isLogin(this)){
      //user未登录，点击直接跳转登录 
      Intent intent2 = new Intent(this, LoginRegistActivity.class);
      // All three login-gated rows use the same request code, 101, so a result cannot tell which
      // game was chosen.
      startActivityForResult(intent2, 101);
    }else{
      in.putExtra("type", "3");
      startActivity(in);
    }   
      break;
      case R.id.fruitrlay:
        if(!LoginState.isLogin(this)){
          //user未登录，点击直接跳转登录 
          Intent intent2 = new Intent(this, LoginRegistActivity.class);
          startActivityForResult(intent2, 101);
        }else{
          in = new Intent(this, GamePlayACtivity.class); 
          in.putExtra("type", "5");
          startActivity(in);
        }   
	      break;
      	case R.id.crazydragonlay:
	        if(!LoginState.isLogin(this)){
	          //user未登录，点击直接跳转登录 
	          Intent intent2 = new Intent(this, LoginRegistActivity.class);
	          startActivityForResult(intent2, 101);
	        }else{
	          in = new Intent(this, GamePlayACtivity.class); 
	          in.putExtra("type", "4");
	          startActivity(in);
	        }   
		      break;
		}

	}

}
