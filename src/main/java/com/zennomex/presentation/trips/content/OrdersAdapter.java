/*
 * Adapter for a trip list with three row kinds: view type 0 (history order), 1 (upcoming trip with
 * a route list and cancel and change-time buttons) and 2 (a loader row drawn for each null entry).
 * The constructor hooks a scroll listener that asks for more orders near the end of the list,
 * unless setLoading or setFullyLoaded has switched that off. Each order row has a map preview that
 * loads asynchronously. Binding stores the order in the map view's tag, and the route is drawn
 * right away if the map is ready, or else in onMapLoaded. Clicks go to OrderActionListener by
 * adapter position, and each bound order row is reported to BoundListener.
 */
package com.zennomex.presentation.trips.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.OrderStatus;
import com.zennomex.map.MapDelegate;
import com.zennomex.map.MapType;
import com.zennomex.map.MapView;
import com.zennomex.util2.AddressMapper;
import com.zennomex.ui.adapter.RouteAddressAdapter;
import com.zennomex.util.MapHelper;
import com.zennomex.util.ProgressBarTintKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.DebouncedClickListener;

import java.util.List;

import kotlin.Unit;
import pro.taxi777.Taxi777.R;

class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are read by position on every bind; a null entry becomes a loader row.
     */
    private final List<OrderEntity> orders;
    private final BoundListener boundListener;
    /**
     * Used as the view type of every non-null entry; only 0 and 1 have order layouts, and any
     * other value except 2 makes onCreateViewHolder throw.
     */
    private final int orderViewType;
    private final OrderActionListener actionListener;

    private boolean loading;
    private boolean fullyLoaded;
    /**
     * Despite its name, the scroll listener stores the item count here, not a visible position.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;

    private int routeColor;
    private ResourceProvider resources;

    OrdersAdapter(BoundListener boundListener, OrderActionListener actionListener, LoadMoreListener loadMoreListener,
                  int viewType, List<OrderEntity> orders, final RecyclerView orderList, ResourceProvider resourceUtils) {
        resources = resourceUtils;
        // Resolved once and reused for every route drawn on a row's map.
        routeColor = resourceUtils.getColor(R.color.color_map_route);

        // The list must already have a LinearLayoutManager, since the scroll listener relies on
        // findLastVisibleItemPosition.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) orderList.getLayoutManager();
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Lists with fewer than 5 entries never trigger a load.
                if (orders.size() >= 5) {
                    firstVisiblePosition = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // A load fires when the last visible row is within 5 of the end: with 20 items
                    // and row 15 visible, 20 <= 15 + 5 passes; at row 14 it does not.
                    if (!loading && (firstVisiblePosition <= (lastVisiblePosition + 5))) {
                        if (loadMoreListener != null && !fullyLoaded) {
                            loadMoreListener.loadMore();
                        }
                    }
                }
            }
        });

        this.orders = orders;
        this.boundListener = boundListener;
        this.orderViewType = viewType;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the endless loader row (view type 2)
        if (orders.get(position) == null) {
            // Type 2 is inflated as the endless loader layout in onCreateViewHolder.
            return 2;
        }
        return orderViewType;
    }

    /**
     * While true, scrolling makes no loadMore calls, so one load is not requested again on every
     * scroll event.
     */
    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Once true, the scroll listener stops calling loadMore for good, unless it is set back to
     * false.
     */
    public void setFullyLoaded(boolean fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows are not OrderViewHolders, so they bind nothing and are not reported to
        // boundListener.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderHolder = (OrderViewHolder) holder;
            final OrderEntity order = orders.get(position);

            // The tag is set before drawing so that onMapLoaded can draw this order once a map that is
            // still loading finishes.
            orderHolder.mapView.setTag(order);
            // The map view gets its resume call on each bind, so the preview is active whenever a
            // row is shown.
            orderHolder.mapView.onResume();
            orderHolder.dateView.setText(order.date);

            // The cast holds because onCreateViewHolder builds an UpcomingTripViewHolder for view
            // type 1.
            if (holder.getItemViewType() == 1) {
                UpcomingTripViewHolder upcomingHolder = (UpcomingTripViewHolder) holder;
                if (order.order.getOrderComment() != null) {
                    upcomingHolder.detailsView.setText(order.order.getOrderComment());
                    upcomingHolder.detailsView.setVisibility(View.VISIBLE);
                } else {
                    upcomingHolder.detailsView.setVisibility(View.GONE);
                }

                PlaceObject source = order.order.getPickUpAddress();
                List<PlaceObject> destinations = order.order.getRoutePlaces();
                if (source == null) {
                    source = AddressMapper.unknownAddress(resources);
                }
                // A placeholder destination is added to the list from getRoutePlaces, so the route
                // list shows at least one destination row.
                if (destinations.isEmpty()) {
                    destinations.add(AddressMapper.tellToDriver(resources));
                }
                upcomingHolder.bindRoute(source, destinations);

                // A null price means it is still unknown: the spinner shows in place of the price.
                // A known price replaces the spinner.
                if (order.getPrice() != null) {
                    upcomingHolder.priceLoader.setVisibility(View.GONE);
                    upcomingHolder.priceView.setText(order.getPrice());
                    // Cancelled trips show the price field even when the price text is empty,
                    // together with the cancelled label.
                    if (OrderStatus.isCancelled(order.status)) {
                        upcomingHolder.priceView.setVisibility(View.VISIBLE);
                        upcomingHolder.canceledView.setVisibility(View.VISIBLE);
                    }
                    else {
                        if (order.getPrice().isEmpty()) {
                            upcomingHolder.priceView.setVisibility(View.GONE);
                        } else {
                            upcomingHolder.priceView.setVisibility(View.VISIBLE);
                        }
                        upcomingHolder.canceledView.setVisibility(View.GONE);
                    }
                } else {
                    upcomingHolder.priceLoader.setVisibility(View.VISIBLE);
                    upcomingHolder.priceView.setVisibility(View.GONE);
                    upcomingHolder.canceledView.setVisibility(View.GONE);
                }
            } else {
                // Stays null when the order has no pickup address, and the details text is then
                // set from null.
                String addressText = null;
                if (order.order.getPickUpAddress() != null) {
                    addressText = order.order.getPickUpAddress().getAddress();
                }
                // Both views are made visible first because a recycled holder may have had them
                // hidden.
                orderHolder.detailsView.setVisibility(View.VISIBLE);
                orderHolder.priceView.setVisibility(View.VISIBLE);

                // Cancelled history rows show only the address, without the car, and keep the
                // cancelled label visible.
                if (OrderStatus.isCancelled(order.status)) {
                    orderHolder.detailsView.setText(addressText);
                    if (order.getPrice() != null) {
                        orderHolder.priceView.setText(resources.getStringFormatted(R.string.price_rubles, order.getPrice()));
                    } else {
                        orderHolder.priceView.setVisibility(View.GONE);
                    }
                    orderHolder.canceledView.setVisibility(View.VISIBLE);
                }
                else {
                    String carText = order.auto;
                    if (carText != null) {
                        // With a car, the details combine car and address through the composite
                        // string, for example car first, then the address.
                        orderHolder.detailsView.setText(resources.getStringFormatted(R.string.order_details_composite,
                                carText, addressText));
                    } else {
                        orderHolder.detailsView.setText(addressText);
                    }

                    if (order.getPrice() != null) {
                        orderHolder.priceView.setText(resources.getStringFormatted(R.string.price_rubles, order.getPrice()));
                    } else {
                        orderHolder.priceView.setVisibility(View.GONE);
                    }
                    orderHolder.canceledView.setVisibility(View.GONE);
                }
            }
            // The controller exists only after the map has loaded. Before that, onMapLoaded draws the order
            // from the tag.
            if (orderHolder.mapController != null) {
                // Drawing right away covers rows whose map loaded earlier; the tag set above
                // covers maps still loading.
                MapHelper.showOrderOnMap(orderHolder.mapController, order, routeColor);
            }
            // Called after every order row bind, for both view types.
            boundListener.onItemBound(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder result;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type maps to its own layout and holder class; only 0, 1 and 2 are known.
        if (viewType == 0) {
            final View view = inflater.inflate(R.layout.item_history_order, parent, false);
            result = new OrderViewHolder(view);
        } else if (viewType == 1) {
            final View view = inflater.inflate(R.layout.item_history_order_upcoming_trip, parent, false);
            result = new UpcomingTripViewHolder(view);
        } else if (viewType == 2) {
            final View view = inflater.inflate(R.layout.item_endless_loader, parent, false);
            ProgressBar progressBar = view.findViewById(R.id.endless_loader_progress_bar);
            ProgressBarTintKt.tintProgressBar(progressBar, R.color.main_primary_color);
            result = new LoaderViewHolder(view);
        } else {
            throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }
        return result;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clearing the map and resetting the camera listener keeps a reused row from showing the
        // previous order's route before it is bound again.
        if (holder instanceof OrdersAdapter.OrderViewHolder) {
            OrdersAdapter.OrderViewHolder orderHolder = (OrdersAdapter.OrderViewHolder) holder;
            if (orderHolder.mapController != null) {
                orderHolder.mapController.clear();
                orderHolder.mapController.setCameraListener(MapType.NONE);
            }
        }

        super.onViewRecycled(holder);
    }

    static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the route list and price spinner to an order row; its two buttons share the onClick
     * inherited from OrderViewHolder.
     */
    class UpcomingTripViewHolder extends OrderViewHolder implements View.OnClickListener {

        final RecyclerView routeList;
        final ProgressBar priceLoader;

        UpcomingTripViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.cancel_order_btn).setOnClickListener(this);
            itemView.findViewById(R.id.change_time_btn).setOnClickListener(this);
            routeList = itemView.findViewById(R.id.route_addresses_list);
            routeList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            priceLoader = itemView.findViewById(R.id.price_loader);
            ProgressBarTintKt.tintProgressBar(priceLoader, R.color.main_primary_color);
        }

        /**
         * A new RouteAddressAdapter is created on every bind, built from the pickup place, the
         * destinations and the shared resources.
         */
        void bindRoute(PlaceObject src, List<PlaceObject> destinations) {
            routeList.setAdapter(new RouteAddressAdapter(src, destinations, resources));
        }
    }
    /**
     * Holds one order row: its text views, its map preview and the click routing for the row and
     * its buttons.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
        final TextView dateView;
        final TextView priceView;
        final TextView detailsView;
        final TextView canceledView;
        final MapView mapView;

        /**
         * Null until getMapAsync delivers the map; bind and recycle check for that before use.
         */
        private MapDelegate mapController;

        OrderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.order_date);
            priceView = itemView.findViewById(R.id.order_price);
            detailsView = itemView.findViewById(R.id.order_details);
            canceledView = itemView.findViewById(R.id.order_canceled_text);

            mapView = itemView.findViewById(R.id.map_view);
            mapView.setClickable(false);
            setupMap();
            // The whole row is clickable through a debounced listener, which forwards to onClick.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    OrderViewHolder.this.onClick(v);
                }
            });
        }

        /**
         * Runs when getMapAsync delivers the map; it keeps the controller and registers the
         * no-argument onMapLoaded for when the map has finished loading.
         */
        private void onMapLoaded(MapDelegate mapDelegate) {
            mapController = mapDelegate;
            // Gestures are disabled on the row preview. After load, onMapLoaded redraws from the tag.
            mapController.getUiSettings().setTiltGesturesEnabled(false);
            mapController.setOnMapLoadedListener(() -> {
                onMapLoaded();
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onMapLoaded() {
            // The tag holds whichever order was bound last, so a holder reused before load draws
            // the current order; null means nothing has been bound yet.
            OrderEntity order = (OrderEntity) mapView.getTag();
            if (order != null) {
                MapHelper.showOrderOnMap(mapController, order, routeColor);
            }
        }

        void setupMap() {
            MapView mapView = this.mapView;
            if (mapView != null) {
                // Each holder creates its map once, with no saved state, and then asks for it
                // asynchronously.
                mapView.onCreate(null);
                mapView.getMapAsync(mapDelegate -> {
                    onMapLoaded(mapDelegate);
                    return Unit.INSTANCE;
                });
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an item, so the click is dropped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            // Button ids take the switch cases; a click on the row itself falls to default.
            switch (v.getId()) {
                case R.id.cancel_order_btn:
                    actionListener.onCancelClicked(position);
                    break;
                case R.id.change_time_btn:
                    actionListener.onChangeTimeClicked(position);
                    break;
                default:
                    // Upcoming trips (view type 1) only react to their buttons
                    if (orderViewType != 1)
                        actionListener.onItemClicked(position);
                    break;
            }
        }
    }

    /**
     * Gets the position of each order row once it is bound.
     */
    interface BoundListener {
        void onItemBound(int position);
    }

    /**
     * Each index is an adapter position, which is also the entry's index in orders.
     */
    interface OrderActionListener {
        void onItemClicked(int index);

        void onCancelClicked(int index);

        void onChangeTimeClicked(int index);
    }

    /**
     * Called by the scroll listener when the list nears its end.
     */
    interface LoadMoreListener {
        void loadMore();
    }
}
