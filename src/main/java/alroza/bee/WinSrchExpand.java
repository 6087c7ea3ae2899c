/*
 * Background worker that drains finished search results from w_srch.end_st_vec and adds each frame
 * URL and link URL it finds as a new row in the search table. StartManual starts a low-priority
 * thread that runs run(). That thread loops: it sleeps, skips the pass while paused, and otherwise
 * calls ExpandList for one queued result. The kicker field is shared between callers and the
 * thread. Clearing it through stop() ends the loop and also stops ExpandList partway through a
 * result. now_expand is true while a pass is adding rows.
 */
package alroza.bee;

/********************************************************************************************
拡充スレッドクラス
********************************************************************************************/
public class WinSrchExpand implements Runnable{
    /**
     * Sleep used between passes, and also before each new row is added, so rows are added at most
     * every 200 ms.
     */
    int frame_rate = 200; //待機間隔（ミリ秒）
    /**
     * Holds the live worker thread, or null when none is running. run() compares this field with
     * its own thread, so clearing or replacing it ends the older loop.
     */
    public Thread   kicker = null;
    public boolean	thrd_tmp_stop = false;	//一時停止指示
    public boolean	now_expand = false;	//拡張中の場合True
    
    public Bee 		bee	= null;
    public WinSrch	w_srch = null;

    /**
     * Leaves bee null, so bee must be set before StartManual, which reads bee.w_srch.
     */
    public WinSrchExpand(){
		this(null);
    }

    public WinSrchExpand(Bee parent){
    	bee = parent;
    }
    
    /**
     * Does nothing. A thread starts only through StartManual.
     */
    public void start(){}
    public void stop(){
    	kicker = null;
    }

    public void run(){
    	// Returns at once unless the thread was launched by StartManual, which sets kicker first.
    	if(kicker==null)return;
		Thread	myThread = kicker;
		while(kicker==myThread){
		    WaitThrd();
		    if(kicker!=myThread)break; //User Stop (kicker = null) or a newer thread
		    if(thrd_tmp_stop)continue;
		    ExpandList();
		}
		// Clearing kicker on exit lets RestartManual start a new thread; a newer thread's kicker stays.
		if(kicker==myThread)kicker = null;
    }
	
	//○スレッドスタート（手動開始）
	public void StartManual(){
		// Ignored while a worker is live, so repeated calls do not stack threads.
		if(kicker!=null)return;
		//検索クラス登録
    	w_srch		= bee.w_srch;
		//スレッド開始
		kicker = new Thread(this);
		kicker.setPriority(Thread.MIN_PRIORITY);
		kicker.start();
	}
	
	//○一時停止指示
	public void TmpStopManual(){
		thrd_tmp_stop = true;
    }
		
	//○一時停止解除
	public void RestartManual(){
		thrd_tmp_stop = false;
		if(kicker==null)StartManual(); //kicker == null (終了済み)の場合、再スタート
    }

	//●待機
	public void WaitThrd(){
		try{
		    Thread.sleep( frame_rate );
		}catch(InterruptedException e){
			// An interrupt only cuts the sleep short. The caller's kicker check then decides
			// whether to go on.
			return;
		}		    
    }

	//●リスト追加作業
	public void ExpandList(){
		// Nothing is done until the search has queued at least one finished result.
		if(w_srch.end_st_vec==null)return;
		if(w_srch.end_st_vec.size() <= 0)return;
		now_expand = true;
		SrchThrd thrd = (SrchThrd)(w_srch.end_st_vec).remove(0); //リスト0番目を取出し(消去)
		
		//リスト追加（FLGフレーム）
		if(thrd.next_url_frm != null){
			int row_cnt = thrd.next_url_frm.size();
		
		    for(int row = 0; row < row_cnt; row++){
				// A stop leaves the rest of this result unadded; the entry is already removed from
				// the queue.
				if(kicker==null){now_expand = false; return;}
			    // Fires at rows 10, 30, 50 and so on. It scrolls the table to its end and shows
			    // the current row and the elapsed time in the title.
			    if(row%20==10){
			    	w_srch.VwThrdMv(1, w_srch.lst_tbl.getRowCount(), 0);
			    	bee.setTitle(WinSrch.frm_title+" / Page 内オブジェクト追加 "+row+" / "+bee.c_file.GetPastTime(w_srch.srch_start)+" "+bee.w_srch.frm_title_state+" "+bee.w_srch.frm_title_prog);
			    }
			    
			    //既にリストに登録されているかチェック
			    if(bee.b_ds_init.ChkListUrl(thrd.next_url_frm.elementAt(row),false)==false){ 
			    	// Waiting before each new row spreads the additions out instead of flooding
			    	// the table.
			    	WaitThrd();
					// Frame rows keep the result's own depth, while link rows below use depth+1.
					// The first column is the current row count plus one, read before the add is
					// queued.
					Object[] obj = {
						new Integer(w_srch.lst_tbl.getRowCount()+1),
						new Integer(0),
						"未",
						new Integer(thrd.depth),
						"-",	//srch_part_ext
						thrd.next_ttl_frm.elementAt(row),
						thrd.next_url_frm.elementAt(row),
						"",		//srch_size
						"",		//srch_temp
						"",		//srch_cont_type
						thrd.next_extnsn_frm.elementAt(row),
						thrd.url_str				
					};
					// The row is built on this thread, but the table model is changed only on the
					// event thread.
					Bee.RunOnEdt("W_SrchExpand AddRow", () -> w_srch.lst_model.addRow(obj));
				}
			}
		}

		//リスト追加（link）
		if( (thrd.depth + 1<=bee.srch_depth_max) || (bee.srch_depth_max==0)){
			// Links are added only when the next depth fits the limit, and a limit of 0 means no
			// limit. For example, with a maximum of 3, a result at depth 2 adds its links (3 ≤ 3),
			// but one at depth 3 does not.
			if(thrd.next_url!=null){
				int row_cnt = thrd.next_url.size();
				for(int row = 0; row < row_cnt; row++){
					if(kicker==null){now_expand = false; return;}
				    if(row%20==10){
				    	w_srch.VwThrdMv(1, w_srch.lst_tbl.getRowCount(), 0);
				    	bee.setTitle(WinSrch.frm_title+" / link 追加 "+row+" / "+bee.c_file.GetPastTime(w_srch.srch_start)+" "+bee.w_srch.frm_title_state+" "+bee.w_srch.frm_title_prog);
				    }
				    
				    //既にリストに登録されているかチェック
				    if(bee.b_ds_init.ChkListUrl(thrd.next_url.elementAt(row),false)==false){ 
				    	WaitThrd();
						Object[] obj = {
							new Integer(w_srch.lst_tbl.getRowCount()+1),
							new Integer(0),
							"未",
							new Integer(thrd.depth+1),
							"-",	//srch_part_ext
							thrd.next_ttl.elementAt(row),
							thrd.next_url.elementAt(row),
							"",		//srch_size
							"",		//srch_temp
							"",		//srch_cont_type
							thrd.next_extnsn.elementAt(row),
							thrd.url_str				
						};
						Bee.RunOnEdt("W_SrchExpand AddRow", () -> w_srch.lst_model.addRow(obj));
					}
				}
			}
		}
		
		// Reached only when the whole result has been added. An early stop already cleared the
		// flag on its way out.
		now_expand = false;
		System.gc();
	}
}
