/*
 * Keeps in memory the latest measurements of one user, read from the LitePal database. For blood
 * glucose, pressure, temperature and SpO2 it holds up to five records, newest first; for ECG it
 * holds the single newest. Bindable lists are filled on demand by the getters through loadLatest,
 * whose results arrive on the main thread. addMeasure pushes new readings to the front. loadMore
 * pages older records of one type into a shared measureItems list for history screens. A single
 * static instance is kept per user and replaced by init when the user id changes.
 */
package app.log;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.util.bean.Bg;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.Ecg;
import com.util.bean.MeasureBean;
import com.util.bean.SpO2;
import com.util.bean.User;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.litepal.LitePal;

public class MeasureRepository {
    /**
     * Null until init is first called, so getInstance returns null before then.
     */
    public static MeasureRepository instance;
    public final ObservableList<Bg> bgItems = new ObservableArrayList<>();
    public final ObservableList<Bp> bpItems = new ObservableArrayList<>();
    public final ObservableList<Bt> btItems = new ObservableArrayList<>();
    public final ObservableList<SpO2> spo2Items = new ObservableArrayList<>();
    public final ObservableList<MeasureBean> measureItems = new ObservableArrayList<>();
    public final ObservableField<Ecg> ecgItem = new ObservableField<>();
    public final String userId;

    /**
     * Starts the five background loads at once, so every list begins empty and fills later on the
     * main thread.
     */
    public MeasureRepository(String userId) {
        this.userId = userId;
        getBgItems();
        getBpItems();
        getBtItems();
        getEcgItem();
        getSpo2Items();
    }

    /**
     * Removes the user row and every measurement row whose userId matches, across all six tables,
     * running on the calling thread.
     */
    public static void deleteUserData(String userId) {
        for (Class cls : new Class[]{User.class, Bp.class, Bt.class, Bg.class, SpO2.class, Ecg.class}) {
            LitePal.deleteAll(cls, "userId = ?", userId);
        }
    }

    /**
     * Calling again with the same user id keeps the current instance and its cached lists; a
     * different id builds a fresh instance and reloads.
     */
    public static void init(String userId) {
        if (instance != null && instance.userId.equals(userId)) {
            return;
        }
        instance = new MeasureRepository(userId);
    }

    /**
     * Appends the page to the shared history list, which keeps growing across pages, and returns a
     * separate copy holding only this page.
     */
    private List<MeasureBean> appendToCache(List<? extends MeasureBean> list) {
        this.measureItems.addAll(list);
        return new ArrayList(list);
    }

    /**
     * Each list stays at five entries at most: when full, the last and oldest entry is dropped,
     * then the new one goes to index 0. Duplicates are not checked.
     */
    public void addMeasure(MeasureBean measureBean) {
        if (measureBean instanceof Bg) {
            if (this.bgItems.size() == 5) {
                this.bgItems.remove(4);
            }
            this.bgItems.add(0, (Bg) measureBean);
        } else if (measureBean instanceof Bp) {
            if (this.bpItems.size() == 5) {
                this.bpItems.remove(4);
            }
            this.bpItems.add(0, (Bp) measureBean);
        } else if (measureBean instanceof Bt) {
            if (this.btItems.size() == 5) {
                this.btItems.remove(4);
            }
            this.btItems.add(0, (Bt) measureBean);
        } else if (measureBean instanceof Ecg) {
            this.ecgItem.set((Ecg) measureBean);
        } else if (measureBean instanceof SpO2) {
            if (this.spo2Items.size() == 5) {
                this.spo2Items.remove(4);
            }
            this.spo2Items.add(0, (SpO2) measureBean);
        }
    }

    /**
     * A load is started only while the list is empty. The rows arrive later on the observer
     * thread, so the caller may get an empty list back first; they are added only to a list still
     * empty, as a getter called again before then starts a second load of the same rows.
     */
    public synchronized ObservableList<Bg> getBgItems() {
        if (this.bgItems.isEmpty()) {
            loadLatest(Bg.class).subscribe(new ResultObserver<List<Bg>>() {
                @Override
                public void onNext(List<Bg> list) {
                    if (MeasureRepository.this.bgItems.isEmpty()) {
                        MeasureRepository.this.bgItems.addAll(list);
                    }
                }
            });
        }
        return this.bgItems;
    }

    public synchronized ObservableList<Bp> getBpItems() {
        if (this.bpItems.isEmpty()) {
            loadLatest(Bp.class).subscribe(new ResultObserver<List<Bp>>() {
                @Override
                public void onNext(List<Bp> list) {
                    if (MeasureRepository.this.bpItems.isEmpty()) {
                        MeasureRepository.this.bpItems.addAll(list);
                    }
                }
            });
        }
        return this.bpItems;
    }

    public synchronized ObservableList<Bt> getBtItems() {
        if (this.btItems.isEmpty()) {
            loadLatest(Bt.class).subscribe(new ResultObserver<List<Bt>>() {
                @Override
                public void onNext(List<Bt> list) {
                    if (MeasureRepository.this.btItems.isEmpty()) {
                        MeasureRepository.this.btItems.addAll(list);
                    }
                }
            });
        }
        return this.btItems;
    }

    public static MeasureRepository getInstance() {
        return instance;
    }

    /**
     * Returns the live bindable history list, not a copy.
     */
    public List<? extends MeasureBean> getMeasureItems() {
        return measureItems;
    }

    /**
     * Null means not loaded; an empty query result leaves it null, so the next call queries again.
     */
    public synchronized ObservableField<Ecg> getEcgItem() {
        if (this.ecgItem.get() == null) {
            loadLatest(Ecg.class).subscribe(new ResultObserver<List<Ecg>>() {
                @Override
                public void onNext(List<Ecg> list) {
                    if (!list.isEmpty()) {
                        MeasureRepository.this.ecgItem.set(list.get(0));
                    }
                }
            });
        }
        return this.ecgItem;
    }

    /**
     * The query runs when subscribed, on the thread chosen by subscribeOn, and emits one list then
     * completes.
     */
    public final <T extends MeasureBean> Observable<List<T>> queryRecords(Class<T> cls, int limit, int offset) {
        return Observable.create(taskEmitter -> queryPage(limit, offset, cls, taskEmitter));
    }

    public synchronized ObservableList<SpO2> getSpo2Items() {
        if (this.spo2Items.isEmpty()) {
            loadLatest(SpO2.class).subscribe(new ResultObserver<List<SpO2>>() {
                @Override
                public void onNext(List<SpO2> list) {
                    if (MeasureRepository.this.spo2Items.isEmpty()) {
                        MeasureRepository.this.spo2Items.addAll(list);
                    }
                }
            });
        }
        return this.spo2Items;
    }

    /**
     * The five newest rows of a type are read on the io scheduler and delivered on the main
     * thread.
     */
    public final <T extends MeasureBean> Observable<List<T>> loadLatest(Class<T> cls) {
        return queryRecords(cls, 5, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pages hold 20 rows, so offset 0 returns rows 1–20 and offset 20 returns rows 21–40.
     */
    public Observable<List<MeasureBean>> loadMore(Class<? extends MeasureBean> cls, int offset, boolean clearLatest) {
        // A first page starts history over, so earlier pages do not stay in front of it.
        if (offset == 0) {
            this.measureItems.clear();
        }
        // Emptying the latest list of the type makes its getter query the database again on the
        // next call.
        if (clearLatest) {
            if (cls == Bp.class) {
                this.bpItems.clear();
            } else if (cls == Bt.class) {
                this.btItems.clear();
            } else if (cls == Bg.class) {
                this.bgItems.clear();
            } else if (cls == SpO2.class) {
                this.spo2Items.clear();
            } else if (cls == Ecg.class) {
                this.ecgItem.set(null);
            }
        }
        // appendToCache runs on the io thread before observeOn, so measureItems is changed off the
        // main thread.
        return queryRecords(cls, 20, offset).map(list -> appendToCache(list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Filters by this repository's user id; limit and offset select the page.
     */
    private void queryPage(int limit, int offset, Class cls, ObservableEmitter taskEmitter) {
        // Newest rows come first.
        taskEmitter.onNext(LitePal.where("userId = ?", this.userId).order("ts desc").limit(limit).offset(offset).find(cls));
        taskEmitter.onComplete();
    }
}
