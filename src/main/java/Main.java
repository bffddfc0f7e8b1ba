/*
 * A self-driven canvas whose constructor starts a thread running run. Each pass of that loop
 * merges polled and event keys, advances a two-step state machine, requests a repaint, then waits
 * using one of four selectable pacing strategies. Step 0 loads the images and mes.txt, fills the
 * background caches and counts the pages; step 1 reacts to newly pressed keys and scrolls the
 * background. paint draws the scrolling background, a centred panel showing the current page of
 * text with inline images, and a status line. mainjob_exec and paint_exec make paint return early
 * while a loop pass is updating state or another paint is running.
 */
import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.UIException;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;

/**
 * メインクラス
 *
 */
class Main extends Canvas implements Runnable {

	//---------------------------------------------------------------------------
	// メインループとイベント処理のためのシステム定数と変数を定義する
	//---------------------------------------------
	int key = 0; // キーマップ
	/**
	 * Bits that were held on the previous pass but are not held now; recomputed on every pass.
	 */
	int keyrel = 0; // 放しキーマップ
	/**
	 * Bits newly pressed on this pass, so holding a key acts only once; e.g. previous 0110 and
	 * current 0011 give trigger 0001 and release 0100.
	 */
	int keytrg = 0; // 押しキーマップ
	/**
	 * Bits set by processEvent between passes; run ORs them into key under the object lock and
	 * then clears them, so a press shorter than one pass still counts.
	 */
	int keyev  = 0; // キーイベントマップ

	/**
	 * Above zero only while run is updating state in a pass; paint returns without drawing in that
	 * window.
	 */
	int mainjob_exec = 0; // メインジョブ実行中を示すフラグ
	/**
	 * Above zero while paint is drawing, so an overlapping paint call returns at once.
	 */
	int paint_exec = 0;	// PAINT実行中を示すフラグ

	/**
	 * Number of loop passes; paint shows it split by the selected fps value, and keytrg bit 1
	 * resets it.
	 */
	int syscounter = 0; // システムカウンタ
	/**
	 * 0 loads resources and 1 is interactive; run advances it once, paint draws the panel only at
	 * 1, and the exit key needs it above 0.
	 */
	int sysstep = 0;	// システムステップ管理用カウンタ

	/**
	 * Scroll offset passed to OptionBg.draw, which reduces it modulo the screen size, so its
	 * unbounded growth never leaves the cache.
	 */
	int bg_x = 0; // 背景描画位置Ｘ座標参照用
	int bg_y = 0; // 背景描画位置Ｙ座標参照用
	/**
	 * Index into OptionBg's two cached images; keytrg bit 2 toggles it between 0 and 1.
	 */
	int bg_disp_kind = 0; // 背景描画スタイル参照用

	/**
	 * When false, paint skips the centred panel and everything drawn on it.
	 */
	boolean aboutbg_disp_enable = true;
	/**
	 * When false, the panel is drawn without its text and arrow icons.
	 */
	boolean aboutstring_disp_enable = true;

	/**
	 * Milliseconds per pass, computed as 1000 divided by the selected fps with integer division;
	 * e.g. 15 fps gives 66 ms.
	 */
	long sleep_val; // Thread.sleepの時間
	/**
	 * Index into SLEEP_VAL_TBL, from 0 to 6.
	 */
	int sleep_val_kind = 0; // どのパターンのSLEEPを使うかのパラメータ

	//---------------------------------------------------------------------
	// フィールド定義
	//---------------------------------------------------------------------
	String about_str[]; // "mes.txt"の各行を格納する変数

	/**
	 * Number of lines beginning with ":p" in mes.txt; it is 0 if there are none.
	 */
	int about_page_max;
	/**
	 * Zero-based page number, held within 0..about_page_max-1 by changeAboutPage.
	 */
	int about_current_page;

	/**
	 * Set by paint to ascent minus height, and added to the y coordinate of every drawString for
	 * the panel text.
	 */
	int stringh;
	/**
	 * Font height set by paint; it is the line advance and the default row height.
	 */
	int fontsize;

	// オプション背景
	OptionBg optionBg;

	/**
	 * Runs run; started at the end of the constructor.
	 */
	Thread thread; // Thread
	/**
	 * Selects the wait strategy, from 0 to 3, and the WAIT_KIND_STR label paint shows; keytrg bit
	 * 4 cycles it.
	 */
	int thread_wait_kind = 0; // Threadのウェイトパターン

	/**
	 * Indexed by the IMG_ constants; step 0 fills each slot from IMGFILENAME at the same index,
	 * and a slot stays null if getResourceImage catches an exception.
	 */
	Image img[] = new Image[IMG_MAX];

	/**
	 * Each index must match the position of its file in IMGFILENAME.
	 */
	static final int IMG_OPTIONBG = 0;
	static final int IMG_OPTIONBG2 = 1;
	static final int IMG_ABOUTBG = 2;
	static final int IMG_ITEM0 = 3;
	static final int IMG_ITEM1 = 4;
	static final int IMG_ITEM2 = 5;
	static final int IMG_ITEM3 = 6;

	static final int IMG_ICON_L = 7;
	static final int IMG_ICON_R = 8;
	/**
	 * Length of img and bound of the load loop; it equals the nine IMGFILENAME entries.
	 */
	static final int IMG_MAX = 9;



	//---------------------------------------------------------------------
	// 定数の定義
	//---------------------------------------------------------------------

	// 使用する画像リソースのファイル名を定義する
	static final String[] IMGFILENAME = {
        "optionbg.gif",
        "optionbg2.gif",
        "aboutbg.gif",
        "item0.gif",
        "item1.gif",
        "item2.gif",
        "item3.gif",
        "icon_l.gif",
        "icon_r.gif"
	};

	// それぞれのアバウト画像の種類に応じたイメージリソースの対応を示すテーブル
	static final byte[] ABOUT_IMG_TBL = {
		IMG_ITEM0,
		IMG_ITEM1,
		IMG_ITEM2,
		IMG_ITEM3
	};

	// WAIT待ちのパターン一覧を収録する
	static final String WAIT_KIND_STR[] = {
		"Thread.sleep(固定)",
		"Thread.yield",
		"currentTimeMillis 空loop",
		"Thread.sleep(可変)"
	};

	// SLEEPする時間の種類の一覧(これはfpsで指定し、SLEEP_VALにはとりあえずms指定で実際に使用する値を格納する)
	static final long SLEEP_VAL_TBL[] = {
		8, 10, 12, 15, 20, 25, 30
	};


	//---------------------------------------------------------------------
	// このクラスのコンストラクタです
	//---------------------------------------------------------------------
	public Main() {
		// 各フィールドの初期化
		this.key = 0;
		this.keyrel = 0;
		this.keytrg = 0;

		this.mainjob_exec = 0;
		this.paint_exec = 0;

		this.syscounter = 0;
		this.sysstep = 0;

		this.bg_disp_kind = 0;
		this.thread_wait_kind = 0;

		this.aboutbg_disp_enable = true;
		this.aboutstring_disp_enable = true;

		this.sleep_val_kind = 0;
		// Same formula as the handler for keytrg bit 32: 1000/8 gives 125 ms for the first table
		// entry.
		this.sleep_val = 1000/SLEEP_VAL_TBL[this.sleep_val_kind];

		// オプション背景初期化
		this.optionBg = new OptionBg();

		// スレッドスタート
		thread = new Thread(this);
		// OptionBg must exist before this line because step 0 of run calls initOptionBg.
		// IappTestString builds Main as a field, so the loop starts before start makes the canvas
		// current.
		thread.start();
	}



	//---------------------------------------------------------------------
	// アバウトパートのページを変更する処理
	//---------------------------------------------------------------------
	void changeAboutPage(int xkeyev){
		// 前ページに戻る処理(左キー)
		if((xkeyev&0x10000) != 0){
			// Decrements only above 0, so the page never goes negative.
			if(this.about_current_page>0){
	    		this.about_current_page--;
			}
		}

		// 次ページに進む処理(右キー)
		if((xkeyev&0x40000) != 0){
			// With about_page_max 0 this test is false, so page 0 stays put.
			if(this.about_current_page<this.about_page_max-1){
	    		this.about_current_page++;
			}
		}

	}

	//---------------------------------------------------------------------
    // aboutの文字表示
	//---------------------------------------------------------------------
    private void drawAboutString(Graphics g, int x, int y, int page, String xstr[]){
		//*****************************************
        // 文字列を入れていく
		//*****************************************
		int ofsx = 0; // 表示オフセットＸ
		// ofsx returns to 0 for each line and ofsy grows by each line's height. The start index is
		// the ":p" line itself, hence ls++ after it; if the page is not found, -1 becomes 0 and
		// drawing starts at the first line.
		int ofsy = 0; // 表示オフセットＹ

		// Each marker is followed by one digit, and the three characters together are replaced by
		// an image.
		String imgseek = ":i";

		// 現在のページのスタートロケーションを求める
		int ls = this.getAboutPageIndex(xstr, page, false); // 実際には１行前から始める

		// デフォルトカラーで色を塗る
		g.setColor(Graphics.getColorOfName(0));

		// デフォルトは１行前からなので次の行に移動
		ls++;

		//*****************************************
        // 指定行から行数を計算して描画する
		//*****************************************
		for(int l=ls;l<xstr.length;l++){
			// 次ページがきたら終わり
			if(xstr[l].indexOf(":p")==0){break;}

			// :iが見つからない正常な処理
			if(xstr[l].indexOf(imgseek)<0){
				// A line without markers advances by exactly one font height.
				g.drawString(xstr[l], x + ofsx, y + ofsy + this.stringh);
				ofsy += this.fontsize;
				continue;
			}

			// :iが見つかったので描画
			int seekstart = 0;
			// A line with markers is drawn as alternating text pieces and images from left to
			// right. ih starts at the font height and grows to the tallest image, so the next line
			// clears it.
			int seekpos = xstr[l].indexOf(imgseek);
			int ih = this.fontsize;
			while(seekpos>=0){

				// 描画
				if(seekpos>0){
					// This is the text between the end of the previous marker and this one; its
					// width, measured with the same font number paint sets, moves ofsx on.
					String tmpstr = xstr[l].substring(seekstart, seekpos);
					g.drawString(tmpstr, x + ofsx, y + ofsy + this.stringh);
					ofsx += Font.getFont(1913652224).stringWidth(tmpstr);
				}

				// イメージを描画
				int itmpnum = xstr[l].charAt(seekpos+2)-'0';
				int inum = ABOUT_IMG_TBL[itmpnum];
				g.drawImage(this.img[inum], x + ofsx, y + ofsy - this.fontsize);
				ofsx += this.img[inum].getWidth();

				if(this.img[inum].getHeight()>ih){
					ih = img[inum].getHeight();
				}

				// Skips past ":i" and its digit before searching again; text after the last marker
				// is drawn once the loop ends.
				seekstart = seekpos+3;
				seekpos = xstr[l].indexOf(imgseek, seekstart);
			}

			// 使い終わった文字列を描画
			g.drawString(xstr[l].substring(seekstart), x + ofsx, y + ofsy + this.stringh);

			// 改行
			ofsy += ih;
			// The next line starts at the left edge, below the tallest item on this one.
			ofsx = 0;

		}
    }

    //---------------------------------------------------------------------
	// オプション画面の描画
	//---------------------------------------------------------------------
	void drawOptionAbout(Graphics g){
		/***********************************************************************
		 ***** オプション画面を表示します
		 **********************************************************************/
		// 背景りピート描画
		this.optionBg.draw(g, this.bg_x, this.bg_y);

		/***********************************************************************
		 ***** アバウト画面を表示します
		 **********************************************************************/
		// アバウト画面の表示
		if(this.aboutbg_disp_enable == true){
    		// 位置計算
    		int w = this.img[IMG_ABOUTBG].getWidth();
            // Centres the panel; e.g. a 240-wide screen and a 200-wide panel give x = 20.
            int h = this.img[IMG_ABOUTBG].getHeight();
            int x = (this.getWidth()-w)/2;
            int y = (this.getHeight()-h)/2;

            // 背景を表示
    		g.drawImage(this.img[IMG_ABOUTBG], x, y);

    		// Text starts at y+8+fontsize; since images are drawn one font height above the row,
    		// images on the first row have their top at y+8.
    		if(this.aboutstring_disp_enable == true){
	    		// 文字を表示
	    		this.drawAboutString(g, x+8, y+8+fontsize, this.about_current_page, this.about_str);

				// アイコンを表示
	    		// Both icons share a row placed by the left icon's height, 8 pixels above the
	    		// panel's bottom.
	    		int yy = y + (h-this.img[IMG_ICON_L].getHeight())-8;
	    		// The right icon is right-aligned 8 pixels inside the panel's right edge.
	    		int xx = x + (w-this.img[IMG_ICON_R].getWidth())-8;

	    		// An arrow shows only if a page exists in its direction, matching the bounds in
	    		// changeAboutPage.
	    		if(this.about_current_page != 0){
		    		g.drawImage(this.img[IMG_ICON_L], x+8, yy);
	    		}
	    		if(this.about_current_page < this.about_page_max-1){
					g.drawImage(this.img[IMG_ICON_R], xx, yy);
	    		}
    		}

		}
	}


	//---------------------------------------------------------------------
	// アバウトの指定ページの開始行を求める
	//---------------------------------------------------------------------
	public int getAboutPageIndex(String xstrs[], int xpage, boolean xseekpagemax_onlyflag){
		//---------------------------------------------------------------------------
		// 第３引数(xseekpagemax_onlyflag)により
		// TRUEの場合：全ての:pの数を数える
		// FALSEの場合：cmpindex=xpageになるまで走査を繰り返す
		//---------------------------------------------------------------------------
		int cmpindex = -1;

		// cmpindex starts at -1, so the first ":p" line is page 0. For example, with lines
		// ":p","a",":p","b", page 1 returns 2, and count mode also returns 2.
		for(int i=0;i<xstrs.length;i++){
			if(xstrs[i].indexOf(":p")==0){
				cmpindex++;

				// 指定ページの開始位置を探す処理
				if(xseekpagemax_onlyflag==false){
					// Returns the index of the marker line, not the first content line.
					if(cmpindex==xpage){
						return i; // ここで達するのがスタートロケーション
					}
				}
			}
		}

		// Count mode always scans every line; lookup mode gets here only when the page number is
		// beyond the last marker.
		if(xseekpagemax_onlyflag==true){
			// 最大ページ数を取得する処理
			return cmpindex+1; // 最大ページ数は":p"の数
		}

		// 指定ページが見つからなかった
		return -1;
	}

	//---------------------------------------------------------------------
	// リソース画像の取得
	//---------------------------------------------------------------------
	public Image getResourceImage(String xfilename){

		// Stays null if either exception is caught.
		Image imgtmp = null;

		try{
			MediaImage mi = MediaManager.getImage("resource:///" + xfilename);

			// use() must succeed before getImage can return the image.
			mi.use();
			imgtmp = mi.getImage();

		// ファイルが存在しない場合などはこの例外が発生します
		}catch(ConnectionException e){
		// use()に失敗した場合にこの例外が発生します
		}catch(UIException ui){
		}

		// 結果を返す
		return imgtmp;
	}


	//---------------------------------------------------------------------
	// リソーステキストの取得
	//---------------------------------------------------------------------
	public String getResourceText(String xfilename){

		// Read from the application's packaged resources, the same scheme getResourceImage uses.
		String filename = "resource:///" + xfilename;

		InputStreamReader isr = null;

		// テキストリソースをオープンします
		StringBuffer xtmpstring = new StringBuffer();
		try{
			// No charset is given, so InputStreamReader decodes with the platform default
			// encoding.
			isr = new InputStreamReader(Connector.openInputStream(filename));

			// リソースを一文字ずつ読み込みます(\rは除く)
			int ch;
			while((ch = isr.read()) != -1){
				// Dropping '\r' turns CRLF endings into '\n', so parseString can split on '\n'
				// alone.
				if(ch=='\r'){continue;}
				xtmpstring.append((char)ch);
			}
			isr.close();
			isr = null;
		}catch(IOException e){
			// On IOException the characters read so far are returned, and a file that cannot be
			// opened yields an empty string.
			System.out.print(e.toString());
		}

		return xtmpstring.toString();
	}




	//---------------------------------------------------------------------
	// ダブルバッファ処理を行う paint メソッド
	//---------------------------------------------------------------------
	// Canvasクラスのメソッドをオーバーライドします
	public void paint(Graphics g) {
		/***
		 * ガード部処理
		 ***/
		// null 処理
		if(g == null){return;}

		// メインジョブ実行中フラグONなら処理しない
		if(this.mainjob_exec > 0){return;}

		// PAINT実行中フラグONなら処理しない
		if(this.paint_exec > 0){return;}

		// PAINT実行中フラグON
		this.paint_exec++;

		/***
		 * DOCOMO
		 ***/
        // 描画のロック
		g.lock();

		/*
		 * FONTの設定
		 */
		Font font = Font.getFont(1913652224);
		// drawAboutString measures widths with this same font number, so the measured and drawn
		// text agree.
		g.setFont(font);

		// Recomputed on every paint before any panel text is drawn.
		this.stringh = font.getAscent()- font.getHeight();
		this.fontsize = font.getHeight();

		// 画面表示ステップに応じて処理を分ける
		switch(this.sysstep){

			// In step 0 only the status lines are drawn.
			case 1:
				this.drawOptionAbout(g);
				break;

			default:
		}

		long fps = SLEEP_VAL_TBL[this.sleep_val_kind];

		String tmpstr = "";
		tmpstr += "SLEEP:" + fps + "/" + this.sleep_val;

		// Shows passes divided by fps and the remainder; e.g. syscounter 95 at 15 fps shows 6.5,
		// where the 5 counts passes rather than tenths.
		tmpstr += " TIME:" + (this.syscounter/fps) + "." + (this.syscounter%fps);
		g.drawString(tmpstr,1, 12);
		g.drawString(WAIT_KIND_STR[this.thread_wait_kind],1, 24);

		/***
		 * DOCOMO
		 ***/
		// ロックを解除して描画内容を画面に反映する
		g.unlock(true);

		/*
		 * PAINT実行中フラグOFF
		 */
		this.paint_exec--;

	}


	//---------------------------------------------------------------------
	// 文字列を分割する
	//---------------------------------------------------------------------
	public String[] parseString(String text,char branch){

		// 文字列が指定文字で終わっていなければ付け足す
		if((text.equals(""))||(text.charAt(text.length()-1)!=branch)){
			// A trailing delimiter makes the last piece get cut too. Empty text becomes a single
			// delimiter and yields one empty string.
			text+=branch;
		}

		// 指定文字の数を数える処理
		int bn = 0;
		// Counts the delimiters, which equals the number of pieces; e.g. "a\n\nb" becomes
		// "a\n\nb\n" and gives 3 pieces: "a", "", "b".
		int cmpop = text.indexOf(branch);
		while(cmpop>=0){
			bn++;
			cmpop = text.indexOf(branch, cmpop+1);
		}

		// それぞれの指定文字区切りを取得します
		String [] temp = new String[bn];
		int tempn=0;
		int cmpo = 0;

		// Second pass: each piece runs from just after the previous delimiter up to the next one,
		// and empty pieces are kept.
		cmpop = text.indexOf(branch);
		while(cmpop>=0){
			temp[tempn] = text.substring(cmpo,cmpop);
			tempn++;
			cmpo = cmpop+1;
			cmpop = text.indexOf(branch, cmpo);
		}

		return temp;
	}

	//---------------------------------------------------------------------
	// イベント処理
	//---------------------------------------------------------------------
	// Canvasクラスからオーバーライドされます
    public synchronized void processEvent(int type, int param) {

		// キー押下イベントを扱います
		if (type == 0) {
			// Only type 0 is handled. A direction key and its numeric twin set the same bit, so 4
			// pages back just like left.
			if (param == 20){ // 決定キー
				this.keyev |= 0x100000;
			} else if (param == 16 || param == 4){ // 左キー / 4キー
				this.keyev |= 0x10000;
			} else if (param == 18 || param == 6){ // 右キー / 6キー
				this.keyev |= 0x40000;
			} else if (param == 17 || param == 2){ // 上キー / 2キー
				this.keyev |= 0x20000;
			} else if (param == 19 || param == 8){ // 下キー / 8キー
				this.keyev |= 0x80000;
			} else if (param == 10){ // *キー
				this.keyev |= 0x400;
			} else if (param == 0){
				// These bits match the step-1 tests in run: bit 1 resets the counter, 2 switches
				// the background, 8 toggles the panel and 0x200 toggles the text.
				this.keyev |= 1;
			}  else if (param == 1){
				this.keyev |= 2;
			}  else if (param == 3){
				this.keyev |= 8;
			} else if (param == 9){
				this.keyev |= 0x200;
			}
			// ソフトキー2で終了
			if (param == 22 && this.sysstep > 0){
				// Exit is accepted only once step 0 has finished loading.
				IApplication.getCurrentApp().terminate();
			}
		}
	}


	//---------------------------------------------------------------------
	// メインループ
	//---------------------------------------------------------------------
	// Runnableインタフェースの実装
	public void run() {
		// 初回ペイント要求
		this.repaint();

		// 端末属性の設定
		PhoneSystem.setAttribute(0, 1);

        // スレッドループ
        for(;;){
        	// ＳＬＥＥＰを利用する前の設定としてタイマベースを取る
        	long ts;

        	// メインジョブが制御中なのでメッセージペインタ非同期処理スキップ
    	    this.mainjob_exec++;

    		// 前回のキーマップを保存
            int keytemp = this.key;
        
            //---------------------------------------------------------------------
            // 実行前準備
            //---------------------------------------------------------------------
            // sleepを使う前に現在の時分秒のミリ秒に何msのsleepを取るかを設定する
        	ts = System.currentTimeMillis();
        	// ts is this pass's deadline, fixed before any work. Wait kinds 1 to 3 wait until it,
        	// so their period includes the work, while kind 0 sleeps the full sleep_val after the
        	// work.
        	ts += this.sleep_val;

            //---------------------------------------------------------------------
            // 今回の処理すべきキーマップを得る
            //---------------------------------------------------------------------
    		this.key = this.getKeypadState();

    		// イベントとキーマップをマージ
    		synchronized(this){
    			// Uses the same lock as the synchronized processEvent, so no event can arrive
    			// between the merge and the clear and be lost.
    			this.key |= this.keyev;

    			// イベントはマージ終わったのでクリア
    			this.keyev = 0;
    		}

    		// 放しマップの保存 (前回押されていて今回放されたビット)
    		this.keyrel = (keytemp|this.key)^this.key;

    		// 押しマップの保存 (前回は0で今回押されたビット)
    		this.keytrg = (keytemp^this.key)&this.key;

			//---------------------------------------------------------------------
		    // メインルーチン
		    //---------------------------------------------------------------------
    		// ステップの管理による処理分け
    		switch(this.sysstep){
	    		// Runs on one pass only: it loads everything and then moves to step 1.
	    		case 0: // 初期化(リソース読み込み)
	    			//**************************************
	    			// オプションデータの読み込み
	    			//**************************************
    				// 画像の事前読み込みを行う
    				for(int j=0;j<IMG_MAX;j++){
    					// Loading comes before initOptionBg, which draws img[IMG_OPTIONBG] and
    					// img[IMG_OPTIONBG2] into the caches.
    					this.img[j] = this.getResourceImage(IMGFILENAME[j]);
    				}
    				System.gc();

    				// オプション画面の背景を初期化・背景位置の初期化
    				this.optionBg.initOptionBg();
    				this.bg_x = 0;
    				this.bg_y = 0;
    				System.gc();

    				//**************************************
	    			// mes.txtの読み込み
	    			//**************************************
    				this.about_str = this.parseString(getResourceText("mes.txt"),'\n');
    				// Each element is one line of mes.txt, including the ":p" page marker lines.
    				System.gc();

    				// aboutの最大ページ数を取得する処理
    				this.about_page_max = this.getAboutPageIndex(this.about_str, 0, true);
    				// In count mode the page argument is ignored.
    				System.gc();
    				this.about_current_page = 0;

    				this.setSoftLabel(Frame.SOFT_KEY_1, "xxxx");
    				this.setSoftLabel(Frame.SOFT_KEY_2, "終了");
    				// After this, paint draws the panel and processEvent accepts the exit key.
    				this.sysstep += 1;
    				break;

	    		case 1: // メイン処理

	    			//////////////////////////////////
	    			//  キーリアクション
	    			//////////////////////////////////

		    		// カウンタリセット(0キー)
					if((this.keytrg & 1)!= 0){
						this.syscounter = 0;
					}

					// 背景パターン更新(1キー)
					if((this.keytrg & 2)!= 0){
						// Masking with 1 alternates between the two cache indices, 0 and 1.
						this.bg_disp_kind = (this.bg_disp_kind+1)&0x01;
					}

					// Threadの停止方法パターン更新(2キー)
					if((this.keytrg & 4)!= 0){
						// Wraps from 3 back to 0, covering the four strategies and WAIT_KIND_STR
						// entries.
						this.thread_wait_kind++;
						if(this.thread_wait_kind>3){
    						this.thread_wait_kind = 0;
						}
					}

					// aboutbgの表示 / 非表示切り替え(3キー)
					if((this.keytrg & 8)!= 0){
    					this.aboutbg_disp_enable = !this.aboutbg_disp_enable;
					}

					// Sleepのパターン切り替え(5キー)
					if((this.keytrg & 0x20)!= 0){
						// Wraps at the table length of 7; e.g. index 3 gives 15 fps and 1000/15 =
						// 66 ms.
						this.sleep_val_kind++;
						if(this.sleep_val_kind >= SLEEP_VAL_TBL.length){
    						this.sleep_val_kind = 0;
						}
    					// 実時間のms指定値を再計算
						this.sleep_val = 1000/SLEEP_VAL_TBL[this.sleep_val_kind];
					}

					// 文字列の表示 / 非表示切り替え(9キー)
					if((this.keytrg & 512)!= 0){
    					this.aboutstring_disp_enable = !this.aboutstring_disp_enable;
					}

					// The background scrolls diagonally by one pixel per pass.
					this.bg_x = 1 + bg_x;
					this.bg_y = 1 + bg_y;

					// アバウトの画面変更
					this.changeAboutPage(keytrg);

					break;

	    		default:

	    			break;
    		}

	    	// 画面表示パートのカウンター(参考用)
	    	this.syscounter++;

        	// メインジョブが制御中なのでメッセージペインタ非同期処理解禁
	    	this.mainjob_exec--;

	    	// 画面を更新します
	    	this.repaint();

    		//---------------------------------------------------------------------
		    // Threadウェイト
		    //---------------------------------------------------------------------
			if(this.thread_wait_kind==0){ // 一定Sleep

				// Kind 0: a pass takes its work time plus sleep_val. An interrupt prints the trace
				// and leaves the loop, which ends run.
				try {
					Thread.sleep(this.sleep_val);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;

				}

			}else if(this.thread_wait_kind==1){ // yieldしながら待つ

				// Kind 1 polls the clock until the deadline and yields the CPU between checks.
				long c;

				for ( ; ; ) {
				    c = System.currentTimeMillis();
				    if (c >= ts){break;}
				    Thread.yield();
				}

			}else if(this.thread_wait_kind==2){ // 空ループで待つ

				// Kind 2 polls the clock without yielding until the deadline passes.
				for ( ; ; ) {
				    long c = System.currentTimeMillis();
				    if (c >= ts){
				    	break;}
				}

			}else if(this.thread_wait_kind==3){ // 経過時間分可変なSleep

				// Kind 3 sleeps only the time left until ts; if the work overran the deadline, it
				// does not sleep at all.
				try{
				    long c = System.currentTimeMillis();
				    if (c < ts){
				        Thread.sleep(ts-c);
				    }
				}catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
        }
	}

	//---------------------------------------------------------------------
	// アプリ再開時の処理(何もしない)
	//---------------------------------------------------------------------
	public void resume() {
    }

	//---------------------------------------------------------------------
	// このクラスの内部クラスを以下に定義する
	//---------------------------------------------------------------------

	// オプション画面の背景(2パターンのイメージキャッシュ)

	class OptionBg{

		// 背景は最大２パターンあるので内部に格納させる
		private Image cacheImage[];

		//---------------------------------------------------------------------
		// コンストラクタ
		//---------------------------------------------------------------------
		public OptionBg(){
			// getWidth and getHeight belong to the enclosing canvas, so each cache is exactly one
			// screen in size.
			System.gc();
			cacheImage = new Image[2];
			cacheImage[0] = Image.createImage(getWidth(),getHeight());
			cacheImage[1] = Image.createImage(getWidth(),getHeight());
			System.gc();
		}

		//---------------------------------------------------------------------
		// オプション画面背景りピート描画
		//---------------------------------------------------------------------
		public void draw(Graphics g, int x, int y){
			// 画面サイズの画像を4分割してずらして描画する

			// 画面のサイズ取得
			int dispw = getWidth();
			int disph = getHeight();

			// 画面サイズの剰余をとってスクロール位置を求める
			int xx = x%dispw;
			// Reduces the offset to one screen; e.g. x 250 on a 240-wide screen gives 10.
			int yy = y%disph;

			// 負の値余り値を補正
			if(xx<0){xx = xx+dispw;}
			// Java's % keeps the sign of x, so negative offsets are moved into 0..size-1.
			if(yy<0){yy = yy+disph;}

			// 左上座標のイメージの左上座標を指定する値を特定
			int x1 = xx;
			int y1 = yy;
			// The cache is cut at (x1,y1) into four parts, and the parts are swapped so the image
			// wraps around the screen; e.g. x1 10 at width 240 sends source columns 10..239 to
			// screen 0..229 and 0..9 to 230..239.
			int w1 = dispw-x1;
			int h1 = disph-y1;

			// 左上
			g.drawImage(cacheImage[bg_disp_kind],0,0,x1,y1,w1,h1);
			// 右上
			g.drawImage(cacheImage[bg_disp_kind],w1,0,0,y1,x1,h1);
			// 左下
			g.drawImage(cacheImage[bg_disp_kind],0,h1,x1,0,w1,y1);
			// 右下
			g.drawImage(cacheImage[bg_disp_kind],w1,h1,0,0,x1,y1);
		}


		//---------------------------------------------------------------------
		// ＢＧデータ初期化処理（オプション画面用）
		//---------------------------------------------------------------------
		public void initOptionBg(){

			// しま模様OBJECTのセット
			// 背景画像を画面全体に敷き詰める
			for(int i=0;i<getHeight();i+=img[IMG_OPTIONBG].getHeight())	{
				// Steps by the tile's own size until the screen is covered. img must already be
				// loaded, as step 0 ensures; cache 1 gets IMG_OPTIONBG2 only once, at the origin.
				for(int j=0;j<getWidth();j+=img[IMG_OPTIONBG].getWidth()){
					cacheImage[0].getGraphics().drawImage(img[IMG_OPTIONBG], j, i);
				}
			}

			// 特殊パターンOBJECTのセット
			cacheImage[1].getGraphics().drawImage(img[IMG_OPTIONBG2],0,0);
			System.gc();

		}


	}

}
