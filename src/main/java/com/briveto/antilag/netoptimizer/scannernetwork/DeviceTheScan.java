/*
 * Finds hosts on the local /24 by probing its 254 addresses from a pool of 32 threads. discover
 * starts or cancels a scan. Each probe posts to hostDone on the main thread, which lists answering
 * hosts and advances the progress bar, and stopScan runs when all addresses are done or the user
 * cancels. The executor field is both the "scan running" flag and the identity of the current
 * scan.
 */
package com.briveto.antilag.netoptimizer.scannernetwork;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briveto.antilag.netoptimizer.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans the /24 of the device's Wi-Fi address for hosts that answer and lists each one as it is found.
 * A second press of the button cancels the scan.
 */
public class DeviceTheScan extends AppCompatActivity {

    /**
     * Wait per address for isReachable, so one silent address holds a pool thread for up to half a
     * second.
     */
    static final int TIMEOUT_MS = 500;

    Button discover;
    ProgressBar prg;
    /**
     * Rows keyed "ip" and "name", the two columns bound in onCreate; they change only on the main
     * thread.
     */
    ArrayList<HashMap<String, String>> hosts = new ArrayList<>();
    SimpleAdapter adapter;
    ExecutorService executor;
    /**
     * Addresses finished in the current scan, from 0 to 254, counted only in hostDone on the main
     * thread.
     */
    int done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery_devices);

        discover = findViewById(R.id.btn_discover);
        prg = findViewById(R.id.prg);
        adapter = new SimpleAdapter(this, hosts, R.layout.list_of_devices,
                new String[]{"ip", "name"}, new int[]{R.id.textView2, R.id.textView3});
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    public void discover(View view) {
        // A scan already running makes this press a cancel.
        if (executor != null) {
            stopScan();
            return;
        }
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // For example, 0x0101A8C0 gives the prefix "192.168.1.", with 0xC0 as 192 and 0xA8 as 168.
        int ip = wifi.getConnectionInfo().getIpAddress();
        // Zero means the Wi-Fi connection has no address, so there is no range to scan.
        if (ip == 0) {
            Toast.makeText(this, R.string.nt2, Toast.LENGTH_SHORT).show();
            return;
        }
        // getIpAddress holds the first octet in its lowest byte.
        String prefix = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";

        hosts.clear();
        adapter.notifyDataSetChanged();
        done = 0;
        prg.setProgress(0);
        prg.setVisibility(View.VISIBLE);
        discover.setText(R.string.btn_discover_cancel);

        // The pool is kept in a local so each task reports the scan it belongs to, even after the
        // field is replaced.
        final ExecutorService scan = Executors.newFixedThreadPool(32);
        executor = scan;
        // Hosts 1 to 254 leave out the .0 network and .255 broadcast addresses of the /24.
        for (int i = 1; i < 255; i++) {
            final String address = prefix + i;
            scan.execute(() -> {
                String name = null;
                try {
                    InetAddress host = InetAddress.getByName(address);
                    if (host.isReachable(TIMEOUT_MS)) {
                        // getCanonicalHostName returns the address text when no name is found, so
                        // every answering host still gets a row.
                        name = host.getCanonicalHostName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String found = name;
                runOnUiThread(() -> hostDone(scan, address, found));
            });
        }
        // shutdown lets the queued probes run but accepts no new ones.
        scan.shutdown();
    }

    private void hostDone(ExecutorService scan, String address, String name) {
        // Results of a cancelled scan are dropped.
        if (scan != executor) {
            return;
        }
        if (name != null) {
            HashMap<String, String> row = new HashMap<>();
            row.put("ip", address);
            row.put("name", name);
            hosts.add(row);
            adapter.notifyDataSetChanged();
        }
        prg.setProgress(++done);
        // 254 equals the number of probes queued, so the last result ends the scan.
        if (done == 254) {
            stopScan();
        }
    }

    private void stopScan() {
        if (executor != null) {
            // shutdownNow drops queued probes and interrupts running ones; results they already
            // posted are dropped by hostDone because the field no longer matches.
            executor.shutdownNow();
            executor = null;
        }
        prg.setVisibility(View.GONE);
        discover.setText(R.string.discover_1);
    }

    @Override
    protected void onDestroy() {
        // Results posted after this find executor null and are dropped in hostDone.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        super.onDestroy();
    }
}
