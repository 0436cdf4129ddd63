/*
 * Derives per-record averages and per-unit-mileage costs from raw trip figures, with one shared
 * one-decimal formatter used both for display text and for rounding costs. The calcuate methods
 * change the RecordInfo objects passed in and return those same objects.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.tools.PropertyObservable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordLogic extends PropertyObservable {
	public final static String SERIALNO="serialNo";
	public final static String TIME="date";
	public final static String DY="000001F0";
	public final static String SW="00000305";
	public final static String CS="0000030B";
	
	/**
	 * The pattern keeps one decimal place. These locale symbols use a dot separator, so the
	 * formatted text can go straight back into Double.parseDouble.
	 */
	public static DecimalFormat numFormat1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.CHINA));
	public  static String parsenDouble(double oil){
		// NaN is returned as the text 0 instead of being formatted.
		return Double.valueOf(oil).isNaN()? "0":numFormat1.format(oil);
	}
	public static List<RecordInfo> calcuateArray(
			ArrayList<RecordInfo> hstData) {

		for (RecordInfo data : hstData) {
			// Fuel is oil per 100 mileage units, so oil 8 over mileage 100 gives 8. Zero inputs
			// skip the division and keep the record's previous value.
			if (data.getOilResult()!=0&&data.getMileResult()!=0)
				data.setAvgFuel(data.getOilResult()
						/ data.getMileResult() * 100);

			// Speed divides mileage by drivetime over 60, and the same zero guard applies.
			if (data.getDrivetime()!=0&&data.getMileResult()!=0)
				data.setAvgSpeed(data.getMileResult()
						/ (data.getDrivetime() / 60));
		}

		return hstData;
	}
	public static RecordInfo calcuateRecordInfo(
			RecordInfo recordInfo) {

			if (recordInfo.getOilResult()!=0&&recordInfo.getMileResult()!=0)
			 recordInfo.setAvgFuel(recordInfo.getOilResult()
					/ recordInfo.getMileResult() * 100);

			if (recordInfo.getDrivetime()!=0&&recordInfo.getMileResult()!=0)
				recordInfo.setAvgSpeed(recordInfo.getMileResult()
						/ (recordInfo.getDrivetime() / 60));
		
		return recordInfo;
	}

	/**
	 * 计算每公里成本 0 燃料成本 1 折旧成本 2 每公里总成本
	 * 
	 * @param oilPrice 油价
	 * @param everyOil 每公里油量
	 * @param mileage 行驶里程
	 * @param buyPrice 购车价格
	 * @return double[]
	 */
	public static double[] getEveryPrice(double oilPrice, double everyOil,
			double mileage, double buyPrice) {

		double price[] = new double[3];
		double everyDeprePrice = 0;
		if((!Double.valueOf(buyPrice).isNaN())){
			// Depreciation is spread over 500000 mileage units, so a price of 150000 gives 0.3 per
			// unit. A NaN price leaves it at 0.
			everyDeprePrice = buyPrice / 500000;
		}
		double everyOilValue = 0;
		double everyMilgValue = 0;
		if(!Double.valueOf(everyOil).isNaN()){
			everyOilValue = everyOil;
		}
		if(!Double.valueOf(mileage).isNaN()){
			everyMilgValue = mileage;
		}
		double everyFuelCost = oilPrice * everyOilValue;
		double everyDeprePriceValue = everyMilgValue * everyDeprePrice;
		// Each part is rounded by format then parse, and the total adds the rounded parts. For
		// example, 0.56 and 2.94 become 0.6 and 2.9, for a total of 3.5.
		price[0] = Double.parseDouble(numFormat1.format(everyFuelCost));
		price[1] = Double.parseDouble(numFormat1.format(everyDeprePriceValue));
		price[2] = Double.parseDouble(numFormat1.format(price[0]+price[1]));
		return price;
	}
	
	
}
