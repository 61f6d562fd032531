/*
 * Holds one Order for a detail screen and runs each order action against the network, merging the
 * order the server returns into the held one. The order comes from the launching intent's "form"
 * extra. If its stream list is non-empty it is drawn at once; otherwise a loading indicator is
 * shown and a refresh fetches it. Most actions share one shape: show loading, send a request
 * through Network.excute, parse the response data into an Order on success, merge it with
 * setRprForm, redraw through updateUI, and stop loading in onAfter. Errors go through
 * oprationError, and the coordinates stored by setLatAndLon travel with the depart, start and
 * finish requests.
 */
package com.torlarex.app.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.ui.choosecolleague.ChooseColleagueActivity;
import com.torlarex.app.ui.newoffer.NewFirstOfferPriceActivity;
import com.torlarex.app.ui.offerprice.OfferPriceActivity1;
import com.torlarex.app.ui.pricedetail.OrderPriceDetailActivity;
import com.torlarex.base_lib.event.LatAndLonEvent;
import com.torlarex.base_lib.event.StateChangeEvent;
import com.torlarex.base_lib.model.general.Tip;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.Reason;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.network.requst.ReqFac2Order;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;

public class Presenter extends NewBasePresenter<IView> {

    /**
     * The order shown on screen. It is non-null once the constructor ends, and later responses are
     * merged into it with setRprForm instead of replacing the reference.
     */
    Order form;
    /**
     * Longitude from the last setLatAndLon call. It stays 0.0 until one arrives, and that is the
     * value the location-carrying requests would send.
     */
    private double locationX;
    /**
     * Latitude from the last setLatAndLon call, with the same 0.0 start as locationX.
     */
    private double locationY;

    public Order getForm() {
        return form;
    }

    /**
     * The view must be ready to show loading, because the first-entry branch calls it from inside
     * this constructor.
     */
    public Presenter(IView view, Intent intent) {
        super(view, intent);
        // A failed cast or read of the extra is caught, so the finally block can still supply an
        // Order.
        try {
            form = (Order) intent.getSerializableExtra("form");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // An Order created here has no id from the intent, so if its id is blank the refresh
            // below returns at once and only clears the indicators.
            if (form == null)
                form = new Order();
            // A non-empty stream list is taken as an order already loaded, so it is drawn without
            // a request.
            if (form.getStreamList().size() > 0) {
                updateUI();
            } else {
                //第一次进入
                getView().showLoading("");
                runRefresh(false);
            }
        }
    }
    @Override
    public void updateUI() {
        getView().updateUI(form);
    }

    /**
     * explicit is true only for a user-triggered refresh, which adds a success toast. A blank id
     * returns before any request, after calling refreshFinish and stopLoading.
     */
    protected void runRefresh(final boolean explicit) {
        // With no id there is nothing to fetch, so both the refresh and loading states are cleared
        // here, or the screen would stay busy.
        if (StringUtil.isBlank(form.getId())) {
            getView().refreshFinish();
            getView().stopLoading();
            return;
        }
        // The request is keyed only by the form's id; the returned order carries the rest.
        Network.excute(ReqFac2Order.orderGet(form.getId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                if (explicit) {
                    getView().showToast("刷新成功");
                }
                // A fresh Order is passed to the parser alongside the data and the class.
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                assert f != null;
                // Stamps the fetched order with the local time before it is merged.
                f.setUpdatetime(System.currentTimeMillis());
                form.setRprForm(f);
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().refreshFinish();
                getView().stopLoading();


            }
        });

    }

    /**
     * Maps a failed response to the view by its code. 100 shows a failure toast and re-syncs the
     * form from the returned data. 5002 and 5005 show the server's tip and re-sync the same way.
     * 5100 passes text to noWithinDistance, and any other code only toasts the tip. For example, a
     * 5005 response whose data holds the order's current state both informs the user and redraws
     * that state.
     */
    private void oprationError(DoResponse response, String tip) {

        if (response.getCode() == 100) {
            getView().showToast("操作失败");
            Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
            assert f != null;
            f.setUpdatetime(System.currentTimeMillis());
            form.setRprForm(f);
            updateUI();
        } else if (response.getCode() == 5002 || response.getCode() == 5005) {
            getView().showToast(tip);
            Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
            assert f != null;
            f.setUpdatetime(System.currentTimeMillis());
            form.setRprForm(f);
            updateUI();
        } else if (response.getCode() == 5100) {
            // For code 5100 the tip string is itself JSON; its text field is what the view
            // receives.
            Tip text = JsonUtil.string2T(tip, Tip.class, new Tip());
            assert text != null;
            getView().noWithinDistance(text.getText());
        } else {
            getView().showToast(tip);
        }

    }


    /**
     * Sends a cancel with the given reason. On success it passes the server tip together with a
     * fixed message to showToast, then merges the returned order and redraws.
     */
    protected void runCancelForm(String reason) {


        getView().showLoading("");
        Network.excute(ReqFac2Order.orderCancel(form.getId(), reason), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                // Error handling may redraw the order first; the loading state is then stopped
                // here as well as in onAfter.
                oprationError(response, tip);
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                getView().showToast(tip, "成功取消订单");
                // Unlike the refresh path, the returned order is merged without an update time
                // stamp.
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();

            }
        });

    }

    /**
     * Requests cancellation with a cost, sending the reason and cancelCost along with the order
     * id. Success and error are handled the same way as in runCancelForm.
     */
    protected void runApplyCancelForm(String reason, double cancelCost) {
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderApplyCancle(form.getId(), reason, cancelCost), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();


            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                getView().showToast(tip, "成功取消订单");
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();

            }
        });
    }

    /**
     * Opens the colleague picker for this order under request code 1028. context is cast to
     * Activity, so it must be one or the cast throws.
     */
    protected void runTransmitForm(Context context, boolean isAccept) {

        Intent intent = ChooseColleagueActivity.createIntent(context, form.getId());
        ((Activity) context).startActivityForResult(intent, 1028);


    }

    /**
     * Reports departure using the coordinates last stored by setLatAndLon. The loading text stays
     * shown while the request runs.
     */
    protected void runImOnTheWay() {

        getView().showLoading("正在获取位置...");


        // The longitude in locationX is passed before the latitude in locationY.
        Network.excute(ReqFac2Order.orderDepart(form.getId(), locationX, locationY), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();

            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();

            }
        });
    }

    /**
     * Reports the start of work with the stored coordinates. force is passed through unchanged to
     * the request.
     */
    protected void runImFixing(int force) {
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderStart(form.getId(), locationX, locationY, force), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();

            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();

            }
        });

    }

    /**
     * Reports completion with the stored coordinates.
     */
    protected void runIFixedit() {
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderFinish(form.getId(), locationX, locationY), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();

            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                // On success the view is asked to start the first offer price entry before the
                // screen is redrawn.
                getView().firstEnterOfferPrice();
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();

            }
        });

    }

    /**
     * Opens the price detail screen with the current form. It uses request code 1022, the same
     * code runOfferPrice uses.
     */
    protected void runUpdateOfferPrice(AppCompatActivity act) {

        Intent intent = OrderPriceDetailActivity.createIntent(act, form);
        act.startActivityForResult(intent, 1022);

    }

    /**
     * Opens the offer price screen with the current form under request code 1022.
     */
    public void runOfferPrice(AppCompatActivity act) {

        Intent intent = OfferPriceActivity1.createIntent(act, form);
        act.startActivityForResult(intent, 1022);

    }

    /**
     * The first offer price screen uses its own request code, 1049.
     */
    public void runFirstOfferPrice(AppCompatActivity act) {

        Intent intent = NewFirstOfferPriceActivity.createIntent(act, form);
        act.startActivityForResult(intent, 1049);

    }


    /**
     * Grabs the order. On success the view shows a dialog with the returned order before the
     * screen is redrawn.
     */
    protected void runGrap() {
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderGrap(form.getId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                getView().showDialog(f);
                updateUI();

            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }


    /**
     * Sends a refuse-cancel request keyed by the form's id, then merges and redraws on success.
     */
    public void runOrderRefuseCancle(String id) {

        getView().showLoading("");
        Network.excute(ReqFac2Order.orderRefuseCancle(form.getId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();

            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();

            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });

    }

    /**
     * Confirms the cancellation for the form's id, with the same merge-and-redraw handling as the
     * refuse path.
     */
    public void orderComfirmCancle(String id) {
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderComfirmCancle(form.getId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();

            }

            @Override
            public void onSucc(DoResponse response, String tip) {

                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();

            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });

    }

    /**
     * Sends a personal refusal carrying the reason text, then merges the returned order.
     */
    protected void runRefusePerson(String reason) {
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderPersonalRefuse(form.getId(), reason), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
                getView().stopLoading();

            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                form.setRprForm(f);
                updateUI();

            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });


    }

    /**
     * With a null reason no request is sent, and the loading already shown is stopped here.
     */
    protected void runOrderAbandon(Reason reason) {
        getView().showLoading("");
        if (reason != null) {
            // Both the reason's name and its id go with the abandon request.
            Network.excute(ReqFac2Order.orderAbandon(form.getId(), reason.getName(), reason.getId()), new Callback() {
                @Override
                public void onError(DoResponse response, String tip) {
                    oprationError(response, tip);
                    getView().stopLoading();

                }

                @Override
                public void onSucc(DoResponse response, String tip) {
                    Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                    form.setRprForm(f);
                    updateUI();
                }

                @Override
                public void onAfter(DoResponse response, String tip) {
                    getView().stopLoading();

                }
            });

        } else {
            getView().stopLoading();
        }


    }

    /**
     * Chooses the request from appointType. A value of 1 sends an accept; any other value, for
     * example 0, sends a grab. Unlike runGrap, no dialog is shown on success.
     */
    protected void runAccept() {
        getView().showLoading("");
        boolean isCall;

        isCall = form.getAppointType() == 1;
        //指派的订单直接接单，否则抢单
        Network.excute(isCall ?
                        ReqFac2Order.orderAccept(form.getId()) :
                        ReqFac2Order.orderGrap(form.getId())
                , new Callback() {
                    @Override
                    public void onError(DoResponse response, String tip) {
                        oprationError(response, tip);
                        getView().stopLoading();

                    }

                    @Override
                    public void onSucc(DoResponse response, String tip) {
                        Order f = JsonUtil.string2T(response.getData(), Order.class, new Order());
                        form.setRprForm(f);
                        updateUI();


                    }

                    @Override
                    public void onAfter(DoResponse response, String tip) {
                        getView().stopLoading();
                    }
                });



    }

    /**
     * Zeroes the remaining seconds locally and redraws, with no request sent.
     */
    protected void runUpdataOrder() {
        form.setRemainSecond(0L);
        updateUI();
    }

    /**
     * Fetches the order named by the event's form id through ReqFac2Detail instead of
     * ReqFac2Order. It merges the result stamped with the local time and does not touch the
     * loading state.
     */
    protected void getOrder(StateChangeEvent stateChangeEvent) {
        Network.excute(ReqFac2Detail.orderGet(stateChangeEvent.getFormId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                oprationError(response, tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                String string = response.getData();

                Order order = JsonUtil.string2T(string, Order.class, new Order());

                order.setUpdatetime(System.currentTimeMillis());
                form.setRprForm(order);
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {


            }
        });

    }

    /**
     * Builds a callback that, on success, toasts the tip and finishes the given view with
     * RESULT_OK. The parsed order goes back in the "form" extra, and the form field is left
     * unchanged.
     */
    private Callback getCallback(final NewBaseIView view) {
        return new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {

                oprationError(response, tip);

            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                String string = response.getData();
                Order form = JsonUtil.string2T(string, Order.class, new Order());
                getView().showToast(tip);
                Intent intent = new Intent();
                intent.putExtra("form", form);
                view.finish(Activity.RESULT_OK, intent);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        };
    }
    /**
     * Stores longitude in locationX and latitude in locationY for the later depart, start and
     * finish requests.
     */
    public void setLatAndLon(LatAndLonEvent latAndLonEven) {
        this.locationX = latAndLonEven.getLongitude();
        this.locationY = latAndLonEven.getLatitude();

    }

    /**
     * Forwards the reason type to the view together with the current form's id.
     */
    public void chooseReason(int reasonType) {
        getView().chooseReason(reasonType,form.getId());
    }
}
