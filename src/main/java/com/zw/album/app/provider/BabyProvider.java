/*
 * Keeps the current user's babies in a persisted map keyed by baby id, and tracks which one is
 * pinned to the top. The cache key embeds the user id, so each account reads and writes its own
 * entry. The inherited constructor loads the map once, under the key of whichever user is current
 * when this singleton is first touched. Writers save through the base class after each change, and
 * findTop reads the pinned flag back out of the same in-memory map.
 */
package com.zw.album.app.provider;

import com.google.gson.reflect.TypeToken;
import com.zw.album.base.BaseMapProvider;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.common.lang.Filter;
import com.zw.album.utils.CollectionUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BabyProvider extends BaseMapProvider<BabyRelationVM> {
    private static BabyProvider instance = new BabyProvider();

    public static BabyProvider getInst() {
        return instance;
    }

    @Override
    protected Type getMapType() {
        return new TypeToken<ConcurrentHashMap<String, BabyRelationVM>>() {
        }.getType();
    }

    @Override
    protected String getCacheKey() {
        // With no logged-in user getUserId() returns null and string concatenation yields
        // "_BABY_LIST_null"; user "42" yields "_BABY_LIST_42".
        return "_BABY_LIST_" + UserProvider.getInst().getUserId();
    }

    public void put(BabyRelationVM babyRelationVM) {
        put(babyRelationVM.babyBean.babyId, babyRelationVM);
        save();
    }

    public void putAll(List<BabyRelationVM> babyRelationVMList) {
        // Replaces rather than merges. clear() does not save by itself, so an empty or null list
        // leaves an empty map, which the save() below then persists.
        clear();
        for (int i = 0; i < CollectionUtils.size(babyRelationVMList); i++) {
            BabyRelationVM babyRelationVM = CollectionUtils.get(babyRelationVMList, i);
            put(babyRelationVM.babyBean.babyId, babyRelationVM);
        }
        save();
    }

    /**
     * Exactly one baby (the one matching via isSameBaby) ends up top; every other entry is
     * cleared, then all are persisted.
     */
    public void setTop(BabyRelationVM babyRelationVM) {
        // Iterates the live map's values, so the flag changes land on the stored objects and the
        // save() below writes them out.
        Collection<BabyRelationVM> vmList = getAll().values();
        for (BabyRelationVM vm : vmList) {
            if (vm.isSameBaby(babyRelationVM)) {
                vm.relationBean.setTop = true;
            } else {
                vm.relationBean.setTop = false;
            }
        }
        save();
    }


    // 获取最顶置的宝宝
    public BabyRelationVM findTop() {
        BabyRelationVM babyRelationVM = find(new Filter<BabyRelationVM>() {
            @Override
            public boolean pick(BabyRelationVM item) {
                return item.relationBean != null && item.relationBean.setTop;
            }
        });
        // ConcurrentHashMap iteration order is not insertion order, so the fallback is whichever
        // entry iterates first; an empty map gives null.
        if (babyRelationVM == null) {
            // 如果没找到，则返回第一个
            babyRelationVM = find(new Filter<BabyRelationVM>() {
                @Override
                public boolean pick(BabyRelationVM item) {
                    return true;
                }
            });
        }
        return babyRelationVM;
    }

}
