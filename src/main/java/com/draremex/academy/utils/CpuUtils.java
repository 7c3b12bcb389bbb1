/*
 * Measures CPU usage by reading Linux /proc files. Whole-device usage can be read with static
 * methods in three ways. getCpuUsage compares with the reading from its previous call, kept in
 * static fields. getCpuUsage0 and getCpuUsage1 take two samples 360 ms apart and block the caller
 * for that time. Per-process usage uses instance fields, so one CpuUtils instance should be kept
 * per tracked process and polled repeatedly. getCpuUsageByCmd instead runs the dumpsys shell
 * command.
 */
package com.draremex.academy.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionLogger;

public class CpuUtils {

    public static Map<String, CpuUtils> cpuInfoMap = new HashMap();
    private double p_jif = 0;			// -- 进程的所有cpu时间总和
    private double pCpu = 0;
    private double aCpu = 0;
    private double o_pCpu = 0;
    private double o_aCpu = 0;

    /**
     * The flag and the two totals below are shared by every caller of getCpuUsage, so interleaved
     * callers shorten each other's sampling interval.
     */
    private static boolean initCpu = true;
    private static double o_cpu = 0;
    private static double o_idle = 0;

    public CpuUtils() {
        initCpuData();
    }

    public long getJif() {
        return (long)p_jif;
    }

    /**
     * 读取/proc/stat计算cpu使用率，首次调用只记录初始值并返回0
     */
    public static double getCpuUsage() {
        if (initCpu) {
            // The flag is cleared before reading, so a failed first read still switches to delta
            // mode with a baseline of 0.
            initCpu = false;
            RandomAccessFile reader = null;
            try {
                reader = new RandomAccessFile("/proc/stat", "r");
                String load = reader.readLine();
                // The first /proc/stat line starts with "cpu" followed by two spaces, so splitting
                // on one space leaves an empty token at index 1. Index 2 onward hold the counters
                // in the standard order: user, nice, system, idle, iowait, irq, softirq.
                String[] toks = load.split(" ");
                o_idle = Double.parseDouble(toks[5]);
                // Busy time is the sum of user, nice, system, iowait, irq and softirq; idle is
                // kept apart.
                o_cpu  = Double.parseDouble(toks[2]) + Double.parseDouble(toks[3]) + Double.parseDouble(toks[4])
                        + Double.parseDouble(toks[6]) + Double.parseDouble(toks[8]) + Double.parseDouble(toks[7]);
            } catch (IOException ex) {
                ExceptionLogger.log(ex);
            } finally {
                FileUtils.closeRandomAccessFile(reader);
            }
            return 0;
        } else {
            RandomAccessFile reader = null;
            try {
                reader = new RandomAccessFile("/proc/stat", "r");
                String load = reader.readLine();
                String[] toks = load.split(" ");
                double idle = Double.parseDouble(toks[5]);
                double cpu  = Double.parseDouble(toks[2]) + Double.parseDouble(toks[3]) + Double.parseDouble(toks[4])
                        + Double.parseDouble(toks[6]) + Double.parseDouble(toks[8]) + Double.parseDouble(toks[7]);
                // Usage is the busy delta over the total delta since the previous call. For
                // example, busy going from 1000 to 1300 and idle from 4000 to 4700 gives 100 * 300
                // / 1000 = 30.0.
                double diffNum = (cpu + idle)-(o_cpu+o_idle);
                double cpuRate = 0;
                // Two readings with no elapsed ticks give 0 and avoid dividing by zero. Results
                // are then clamped to 0 through 100.
                if (0 != diffNum) {
                    cpuRate = DoubleUtils.div(100 * (cpu-o_cpu), (cpu+idle)-(o_cpu+o_idle), 2);
                    if (cpuRate < 0) {
                        cpuRate = 0;
                    } else if (cpuRate > 100) {
                        cpuRate = 100;
                    }
                }
                // The current reading becomes the baseline for the next call.
                o_cpu = cpu;
                o_idle = idle;
                return cpuRate;
            } catch (IOException ex) {
                ExceptionLogger.log(ex);
            } finally {
                FileUtils.closeRandomAccessFile(reader);
            }
            return 0;
        }
    }

    public static double getCpuUsage0() {
        double cpuRate = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            String[] toks = load.split(" ");
            double idle1 = Double.parseDouble(toks[5]);
            double cpu1 = Double.parseDouble(toks[2]) + Double.parseDouble(toks[3])
                    + Double.parseDouble(toks[4]) + Double.parseDouble(toks[6])
                    + Double.parseDouble(toks[8]) + Double.parseDouble(toks[7]);
            try {
                Thread.sleep(360);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // Rewinding the same file and reading again gets a fresh snapshot, because /proc
            // content is generated at read time.
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            double idle2 = Double.parseDouble(toks[5]);
            double cpu2 = Double.parseDouble(toks[2]) + Double.parseDouble(toks[3])
                    + Double.parseDouble(toks[4]) + Double.parseDouble(toks[6])
                    + Double.parseDouble(toks[8]) + Double.parseDouble(toks[7]);
            // The same busy and idle split as getCpuUsage, but both samples come from this call,
            // so no state is shared.
            cpuRate = DoubleUtils.div(100 * (cpu2-cpu1), (cpu2+idle2)-(cpu1+idle1), 2);
        } catch (IOException ex) {
            ExceptionLogger.log(ex);
        }
        return cpuRate;
    }

    public static double getCpuUsage1() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            String[] toks = load.split(" ");
            double idle1 = Double.parseDouble(toks[5]);
            double cpu1 = Double.parseDouble(toks[2]);
            double user1 = Double.parseDouble(toks[4]);
            double ioWait1 = Double.parseDouble(toks[7]);
            try {
                Thread.sleep(360);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            double idle2 = Double.parseDouble(toks[5]);
            double cpu2 = Double.parseDouble(toks[2]);
            double user2 = Double.parseDouble(toks[4]);
            double ioWait2 = Double.parseDouble(toks[7]);
            // Only fields 2, 4 and 7 count as busy time (user, system and irq in the standard
            // layout), measured against those plus idle.
            double cpuRate = 100.0D * (cpu2 - cpu1 + (user2 - user1) + (ioWait2 - ioWait1))
                    / (idle2 - idle1 + (cpu2 - cpu1) + (user2 - user1) + (ioWait2 - ioWait1));
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, giving two decimals.
            return (new BigDecimal(cpuRate)).setScale(2, 4).doubleValue();
        } catch (FileNotFoundException e) {
            ExceptionLogger.log(e);
            return 0;
        } catch (IOException e) {
            ExceptionLogger.log(e);
            return 0;
        }
    }

    // -- 根据进程的pid查询该进程的cpu使用情况，依次为进程名，utime，stime
    public String[] getProcessCpuAction(int pid) {

        String cpuPath = "/proc/" + pid + "/stat";
        // The entries stay null when the file is missing, unreadable or empty, and
        // getProcessCpuUsage checks for that.
        String[] cpuStr = new String[3];
        File cpuFile = new File(cpuPath);

        if (cpuFile.exists() && cpuFile.canRead()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cpuFile), 8 * 1024);
                String line = reader.readLine();
                if (line != null) {
                    String[] toks = line.split(" ");
                    cpuStr[0] = toks[1]; // comm
                    cpuStr[1] = toks[13]; // utime
                    cpuStr[2] = toks[14]; // stime
                }
            } catch (IOException e) {
                ExceptionLogger.log(e);
            } finally {
                FileUtils.closeReader(reader);
            }
        }
        return cpuStr;
    }

    // -- 查询手机中整个cpu的使用情况
    public String[] getCpuAction() {
        String cpuPath = "/proc/stat";
        // When the file cannot be read, this seven-slot array of nulls is returned. Otherwise the
        // result is the split tokens of the first line, with "cpu" at 0 and an empty token at 1.
        String[] cpuStr = new String[7];
        File cpuFile = new File(cpuPath);
        if (cpuFile.exists() && cpuFile.canRead()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cpuFile), 8 * 1024);
                String line = reader.readLine();
                if (line != null) {
                    cpuStr = line.split(" ");
                }
            } catch (FileNotFoundException e) {
                ExceptionLogger.log(e);
            } catch (IOException e) {
                ExceptionLogger.log(e);
            } finally {
                FileUtils.closeReader(reader);
            }
        }

        return cpuStr;
    }

    private void initCpuData() {
        o_pCpu = 0;
        pCpu = 0;
        o_aCpu = 0;
        aCpu = 0;
    }

    // -- 根据进程id返回进程的cpu使用情况
    public String getProcessCpuUsage(int pid) {

        String cpuUsage = "";
        if (pid >= 0) {
            String[] cpuInfo = getProcessCpuAction(pid);
            if (cpuInfo != null && cpuInfo[1] != null && cpuInfo[2] != null) {
                // If the process file could not be read, pCpu keeps its previous value, so the
                // process delta is 0.
                pCpu = Double.parseDouble(cpuInfo[1])
                        + Double.parseDouble(cpuInfo[2]);
            }

            String[] cpuInfo2 = getCpuAction();
            if (cpuInfo2 != null && cpuInfo2[0] != null) {
                aCpu = 0;
                // Summing starts at index 2 to skip the "cpu" label and the empty token.
                for (int i = 2; i < cpuInfo2.length; i++) {
                    aCpu += Double.parseDouble(cpuInfo2[i]);
                }
            }

            double cpuRate = 0;
            if (aCpu - o_aCpu != 0) {
                cpuRate = DoubleUtils.div(100 * (pCpu-o_pCpu), aCpu - o_aCpu, 2);
                if (cpuRate < 0) {
                    cpuRate = 0;
                } else if (cpuRate > 100) {
                    cpuRate = 100;
                }
            }
            o_pCpu = pCpu;
            o_aCpu = aCpu;
            cpuUsage = String.valueOf(cpuRate) + "%";
        }

        // ---- 保存进程的cpu使用值
        p_jif = pCpu;
        return cpuUsage;
    }


    public static void getCpuUsageByCmd() {
        String sysInfo = "dumpsys cpuinfo";
        StringBuilder sb = new StringBuilder();
        Process p = null;
        BufferedReader reader = null;
        try {
            String[] shellCmd = {"sh","-c", sysInfo};
            // The command runs through "sh -c" so the whole string is handed to the shell.
            p = Runtime.getRuntime().exec(shellCmd);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            // All output is read before waitFor, so the child never stalls on a full output pipe.
            // Blank lines are skipped, and each kept line is trimmed and ends with CRLF.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.equals("")) {
                    //过滤空行
                    sb.append(line);
                    sb.append("\r\n");
                }
            }
            try {
                p.waitFor();
            } catch (InterruptedException e) {
                ExceptionLogger.log(e);
            }
        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            FileUtils.closeReader(reader);
            if (p != null) {
                // The process is destroyed in every case after the reader is closed, including
                // when reading failed.
                p.destroy();
            }
        }
    }

}
