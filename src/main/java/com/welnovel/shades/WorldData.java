/*
 * Derives a world's settings from its index, with four worlds per row: the row picks graphics set,
 * mechanic and cost formula, and the column scales car delay, advertisement chance and reward.
 * Example: index 5 gives row 1, column 1, name "worldII", Rotating, graphics 1, cost 42, carDelay
 * 8, advertisement probability 1/17 and reward 20.
 */
package com.welnovel.shades;

public class WorldData {
    public Enums.GameMechanic gameMechanic;
    public int graphicsSettingId;
    public int rowNumber, columnNumber;

    public String name;
    public int cost;
    public int carDelay;
    public float advertisementProbability;
    public int advertisementReward;

    private WorldData() {}

    public static WorldData getWorldDataByNum(int num) {
        WorldData result = new WorldData();

        result.rowNumber = num / 4;
        result.columnNumber = num % 4;

        //region name
        result.name = "world";

        // Indices 0 to 3 get digits 1 to 4 and indices 4 to 7 Roman numerals; any higher index
        // keeps the plain "world".
        switch (num) {
            case 0:
            case 1:
            case 2:
            case 3:
                result.name += (num + 1);
                break;
            case 4:
                result.name += "I";
                break;
            case 5:
                result.name += "II";
                break;
            case 6:
                result.name += "III";
                break;
            case 7:
                result.name += "IV";
                break;
            default:
                break;
        }
        //endregion

        //region gameMechanic
        switch (result.rowNumber) {
            case 0:
            case 1:
                result.gameMechanic = Enums.GameMechanic.Rotating;
                break;
            default:
                break;
        }
        //endregion

        result.graphicsSettingId = result.rowNumber;

        //region cost
        switch (result.rowNumber) {
            case 0:
                result.cost = result.columnNumber * 10 + 20;
                break;
            case 1:
                result.cost = 30 + result.columnNumber * 12;
                break;
            default:
                break;
        }
        //endregion

        result.carDelay = 3 * result.columnNumber + 5;

        //region advertisementProbability
        switch (result.columnNumber) {
            case 1:
                result.advertisementProbability = 1 / 17f;
                break;
            case 2:
                result.advertisementProbability = 1 / 13f;
                break;
            case 3:
                result.advertisementProbability = 0.1f;
                break;
            case 4:
                result.advertisementProbability = 0.2f;
                break;
            default:
                break;
        }
        //endregion

        //region advertisementReward
        result.advertisementReward = 15 + result.columnNumber * 5;
        //endregion

        return result;
    }
}
