/*
 * Relabels a time-ordered list of DLPSportData records in place, finding sleep periods from step
 * counts and durations. calcSleep first undoes earlier sleep labels and patches zero-step records.
 * It then classifies each record with getType as idle or awake and groups runs of idle records
 * into candidate windows using several counters. Each window is passed to analyzeSleep. That
 * method rejects windows that are too short, or whose seconds-per-step rate is outside range, and
 * marks the rest as deep sleep, light sleep or active. Idle records left unlabeled at the end
 * become REAL_IDLE.
 */
package com.mimetra.band.sleep;

import java.util.List;

/**
 * 提供对原始运动硬件数据进行睡眠状态的函数[依赖类：DLPSportData]
 *
 *
 */

public class SleepAnalyzer
{
    //取得睡眠地最小时长(否则可能的话，则当作非全天模式中）
    final static public int GOTO_SLEEP_MIN_COUNT = 4;//最小入睡(睡着绝对时长)
    final static public int SLEEP_MIN_COUNT = 5;//最小睡眠时间
    final static public int SLEEP_MIN_TIME_SEC = 60*45;//最小睡眠时间:不小于45分钟
    final static public int DEEP_SLEEP_MIN_TIME_SEC = 60*15;//最小深度睡眠时间：不小于15分钟
    final static public int NO_SLEEP_MIN_COUNT = 3;//最小醒来时长(醒着绝对时长)
    final static public int LIGHT_ACTIVE_LEVEL = 160;//灵敏度：用于判定动态睡眠的最大允许值【因为实际佩戴后，睡眠状态中人也是微微动态的】

    //表中（应在上层中保证）
    final static public int UNKNOW = -1;//未知
    final static public int IDLE = 0;//待机状态
    final static public int WALKING = 1;//行走
    final static public int RUNNING = 2;//跑步
    final static public int ACTIVE = 3;//动态 -》不是"动态睡眠"，而是程序无法判断准确的睡眠或睡着。
    final static public int LIGHT_SLEEP = 4;//浅度睡眠[数据库标准字段]
    final static public int DEEP_SLEEP = 5;//深度睡眠[数据库标准字段]
    final static public int REAL_IDLE = 6;//用于深夜或待机时的空闲状态

  //修正步数为0、但下一条为行走/跑步/动态状态的数据：把步数设置为非零
  private void fix_sport_data(List<DLPSportData> in)
  {
      // A zero-step record followed by WALKING, RUNNING or ACTIVE gets 2 steps. In getType, zero
      // steps means RUNNING, while 2 steps with an idle state falls through to the steps <= 3 rule
      // and returns IDLE. This keeps such a record as a sleep candidate.
      for(int it=0;it<in.size();it++)
      {
          if((in.get(it).getSteps()==0))
          {
            int next_it=it+1;
            if(next_it<in.size()&&(in.get(next_it).getState()==WALKING||in.get(next_it).getState()==RUNNING||in.get(next_it).getState()==ACTIVE))
                   in.get(it).setSteps(2);//设置为不是零
          }
      }
  }

    /**
     * Only an IDLE result counts as sleep in calcSleep. Every other result counts as awake, and
     * RUNNING also closes the current window. For example, an idle record with 5 steps, distance
     * 200 and duration 900 has 5 + 2 = 7 > 6, and since 900 >= 600 it is IDLE. sleepCount above 0
     * makes any long record IDLE.
     */
    private int getType(DLPSportData sd,int sleepCount) {
        if (sd.state == RUNNING) {return RUNNING;}
        if (sd.state == WALKING||sd.state == ACTIVE){
            if (sd.steps >= 40) {return RUNNING;}
            if (sd.duration > 60) {return RUNNING;}
            return WALKING;
        }
        if (sd.duration >= 7200) {return RUNNING;}
        if (sd.steps == 0) {return RUNNING;}
        if ( sd.steps >= 8){return RUNNING;}
        if (sd.duration >= 1500) {
            // long duration
            if (sleepCount > 0){return IDLE; }
            if (sd.steps <= 3){return IDLE; }
            if (sd.steps + sd.distance / 100 <= 6){ return IDLE;}
            return WALKING;
        } else {
            // short duration
            if (sd.steps <= 3){return IDLE; }
            if (sd.steps + sd.distance / 100 <= 6){ return IDLE; }
            if (sd.duration >= 600){return IDLE; }
            // else duration < 600
            return WALKING;
        }
    }


     private void analyzeSleep(List<DLPSportData> sportList,int begin,int end)
     {
         //睡眠最短时长(45min)
         int time_gap = sportList.get(end).getEnd();
         // The window length in seconds runs from the first record's begin to the last record's
         // end. It must be at least SLEEP_MIN_TIME_SEC, which is 2700.
         time_gap -= sportList.get(begin).begin;
         if(time_gap<SLEEP_MIN_TIME_SEC)
              return ;
         //平均步频计算判定
         int active_cnt = 0;
         for(int cur_index=begin;cur_index<=end;cur_index++)
         {
             DLPSportData sportData = sportList.get(cur_index);
             if(sportData.state!=WALKING&&sportData.state!=ACTIVE&&sportData.state!=RUNNING)
                  active_cnt += sportData.steps;
         }
         // This is integer division of seconds by steps counted in non-moving records. It must
         // stay between 120 and 800 inclusive. For example, 3600 seconds with 10 steps gives 360,
         // so the window is accepted.
         if(time_gap/active_cnt>800)
             return ;
         if(time_gap/active_cnt<120)
             return ;
         //进行睡眠状态区分
         for(int cur_index=begin;cur_index<=end;cur_index++)
         {
             // WALKING and ACTIVE records inside an accepted window become ACTIVE, and RUNNING
             // records stay unchanged. Every other record becomes DEEP_SLEEP if it lasts at least
             // 900 seconds, otherwise LIGHT_SLEEP.
             DLPSportData sportData = sportList.get(cur_index);
             //行走或动态的时段，在睡眠区间内标记为动态
             if(sportData.state==WALKING||sportData.state==ACTIVE){
              sportData.state = ACTIVE;
             }else{
                 if(sportData.state!=RUNNING){
                     if(sportData.duration>=DEEP_SLEEP_MIN_TIME_SEC){//15min
                         sportData.state = DEEP_SLEEP;
                     }
                     else{
                         sportData.state = LIGHT_SLEEP;
                     }
                 }
             }
         }
     }

  //睡眠分析
  public List<DLPSportData> calcSleep(List<DLPSportData> sportList) {
      // sleep_count counts idle records in the current window, and sleep_count_tmp counts
      // consecutive idle records. no_sleep_count counts awake records since sleepEnd last
      // advanced. sleepStart and sleepEnd are list indexes that bound the window.
      int next_start = 0;
    int sleep_count = 0;
    int sleep_count_tmp = 0;
    int no_sleep_count_tmp = 0;
      int no_sleep_count = 0;
      int no_sleep_duration = 0;
      int no_sleep_duration_tmp = 0;

      int tmpState = 0;

      //睡眠有效时段
    int sleepStart = 0;
    int sleepEnd = 0;
    int cur_index = 0;


      //数据预处理（睡眠及空闲状态重置为待机，动态重置为行走）
      for(int it = 0;it<sportList.size();it++)
      {
          // Resetting earlier results first means records that were already analyzed are
          // reclassified from idle or walking, not from their old sleep labels.
          if(sportList.get(it).getState()==LIGHT_SLEEP||sportList.get(it).getState()==DEEP_SLEEP||sportList.get(it).getState()==REAL_IDLE)
              sportList.get(it).setState(IDLE);
          if(sportList.get(it).getState()==ACTIVE)
          {
              sportList.get(it).setState(WALKING);
          }
      }

  //修复步数为零的问题数据
  fix_sport_data(sportList);

          //用于给各个时间段打标签
      for (cur_index = 0; cur_index < sportList.size(); cur_index++) {

          // Passing the run of consecutive idle records lets getType treat a long record that
          // follows idle ones as idle too.
          tmpState = getType(sportList.get(cur_index),sleep_count_tmp);

          if (tmpState == IDLE) {
              //第一次发现睡眠时防错设限值(数值敏感，不可修改）
              if (sleep_count == 0)
              {
                  sleepStart = cur_index;
                  sleepEnd = cur_index;
                  sleep_count_tmp=0;
                  no_sleep_duration = 0;
              }

              //非睡眠状态清零
              no_sleep_count_tmp=0;
              //睡眠状态累加
              sleep_count_tmp++;
              sleep_count++;

              //寻找到睡着判定（和最小睡眠点）
              no_sleep_duration_tmp = 0;

              // Because && binds tighter than ||, sleepEnd moves forward when there are more than
              // 5 idle records and at least 2 in a row, or when there are 4 in a row. For example,
              // the fourth consecutive idle record extends the window even if it is the first
              // window's fourth record.
              if (sleep_count >SLEEP_MIN_COUNT && sleep_count_tmp > 1 || sleep_count_tmp>=GOTO_SLEEP_MIN_COUNT)
              {
                  no_sleep_count = 0;
                  sleepEnd = cur_index;
                  no_sleep_duration = 0;
              }
          }
          else
          {
              sleep_count_tmp = 0;
              no_sleep_count_tmp++;
              no_sleep_count++;
              no_sleep_duration += sportList.get(cur_index).duration;
              no_sleep_duration_tmp += sportList.get(cur_index).duration;

              //非睡眠状态防止误判
              if (sleep_count < SLEEP_MIN_COUNT)
              {
                  // With fewer than 5 idle records, the window is dropped. The next idle record
                  // then starts a new window at its own index.
                  sleep_count = 0;
                  continue;
              }
              else
              {
                  // Only more than 3 awake records since the last advance, or a RUNNING record,
                  // end a long enough window. Fewer awake records leave the window open.
                  if (no_sleep_count > NO_SLEEP_MIN_COUNT || tmpState == RUNNING)
                  {
                      //过滤
                      analyzeSleep(sportList,sleepStart,sleepEnd);


                      sleep_count = 0;
                      continue;
                  }
              }
          }


          if(next_start!=0&&next_start!=sportList.get(cur_index).begin){
              if (sleep_count >= SLEEP_MIN_COUNT){
                  sleepEnd--;
                  analyzeSleep(sportList, sleepStart, sleepEnd);
              }
              sleep_count=0;
              if(tmpState!=IDLE){
                  sleep_count=1;
                  no_sleep_count_tmp = 0;
                  sleep_count_tmp=0;
                  sleepStart = cur_index;
                  sleepEnd = cur_index;
              }
          }

      }

      // A window still open at the end of the list is analyzed here, provided it reached 5 idle
      // records.
      if(sleep_count >= SLEEP_MIN_COUNT)
          analyzeSleep(sportList,sleepStart,sleepEnd);


      //未判定为睡眠的待机时段标记为空闲
      for(int it = 0;it<sportList.size();it++)
      {
          // Idle records that no accepted window relabeled end as REAL_IDLE, so IDLE never appears
          // in the returned list.
          if(sportList.get(it).getState()==IDLE)
              sportList.get(it).setState(REAL_IDLE);

      }
      // The same list is returned, with its records changed in place.
      return sportList;
  }


}
