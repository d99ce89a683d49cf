package com.selsaria.tool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsaria.tool.bean.Card;
import com.selsaria.tool.view.RhythmLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 节奏条的图标
 */
public class RhythmAdapter extends BaseAdapter {
    private final Context context;
    private final RhythmLayout rhythmLayout;
    private final List<Card> cardList = new ArrayList<>();

    public RhythmAdapter(Context context, RhythmLayout rhythmLayout, List<Card> cardList) {
        this.context = context;
        this.rhythmLayout = rhythmLayout;
        this.cardList.addAll(cardList);
    }

    public void addCardList(List<Card> cards) {
        cardList.addAll(cards);
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon = convertView == null ? new ImageView(context) : (ImageView) convertView;
        int padding = (int) (rhythmLayout.getRhythmItemWidth() / 8);
        icon.setPadding(padding, padding, padding, padding);
        icon.setImageResource(cardList.get(position).getIcon());
        return icon;
    }
}
